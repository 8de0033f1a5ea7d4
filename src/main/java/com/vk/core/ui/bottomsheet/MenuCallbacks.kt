package com.vk.core.ui.bottomsheet

/** What an action menu tells its owner besides the picked item ([ModalBottomSheetMenu.bindMenu]). */
interface MenuCallbacks {
    /** A listener of a menu's rows; a menu without one hands each pick to [ModalBottomSheetMenu.bindMenu] alone. */
    interface ItemListener
}
