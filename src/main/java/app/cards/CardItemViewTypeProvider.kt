/*
 * Picks a list view type for each position by asking a CardStateSource whether that position and
 * the one before it are cards. Positions outside the source's range fall back to the plain type.
 */
package app.cards

import com.vk.lists.e_2

class CardItemViewTypeProvider(val simpleCardProvider: CardStateSource): e_2 {

    interface CardStateSource {
        val count: Int
        fun isCardAt(position: Int): Boolean
    }

    // 6: card right after a card, 2: item right after a card, 4: card, 1: anything else
    override fun d(position: Int): Int {
        // For the sequence card, card, item this yields 4 at 0, 6 at 1 and 2 at 2.
        val size = simpleCardProvider.count
        if (position in 0 until size) {
            // Position 0 has no predecessor, so it can never get 6 or 2.
            val prevCard = position > 0 && simpleCardProvider.isCardAt(position - 1)
            val isCard = simpleCardProvider.isCardAt(position)
            val nextCard = position < size - 1 && simpleCardProvider.isCardAt(position + 1)
            if (prevCard && isCard) return 6
            if (prevCard) return 2
            if (isCard) return 4
        }
        return 1
    }
}
