/*
 * Callable that builds a fixed list of verification method options for the method selection
 * screen. Each option has a numeric id, an icon, a title and a subtitle, and a footer item ends
 * the list.
 */
package com.vk.auth.verification.method_selection.impl;

import games.my.cloud.R;

import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import methodselection.MethodItem;

public final class MethodSelectionItemsProvider implements Callable {

    public MethodSelectionItemsProvider() {
    }

    @Override
    public final Object call() {
        // Seven options and one footer fill the eight slots, so adding an option means growing the
        // array too.
        MethodItem[] items = new MethodItem[8];
        items[0] = new MethodItem.Option(1, R.drawable.vk_icon_key_square_outline_28, "Passkey", "Необходимо воспользоваться внешним устройством");
        items[1] = new MethodItem.Option(2, R.drawable.vk_icon_pincode_lock_outline_28, "С помощью приложения для\u00a0генерации кодов", "Необходимо ввести код из\u00a0приложения");
        items[2] = new MethodItem.Option(3, R.drawable.vk_icon_smartphone_outline_28, "Уведомление на устройство", "Получить push-уведомление на\u00a0привязанное устройство");
        // The subtitles are literal text, including this countdown, so every call returns the same
        // content.
        items[3] = new MethodItem.Option(4, R.drawable.vk_icon_phone_outline_28, "Подтвердить по номеру телефона", "Доступно через 00:59");
        items[4] = new MethodItem.Option(5, R.drawable.vk_icon_mail_outline_28, "С помощью электронной почты", "Получить код на почту va···@mail.ru");
        items[5] = new MethodItem.Option(6, R.drawable.vk_icon_key_outline_28, "С помощью пароля", "Необходимо ввести текущий пароль привязанный к аккаунту");
        // Ids skip 7, so an option's id is not its position in the list.
        items[6] = new MethodItem.Option(8, R.drawable.vk_icon_article_outline_28, "Резервные коды", "Необходимо ввести резервный код");
        items[7] = new MethodItem.Footer();
        return CollectionsKt.listOf(items);
    }
}
