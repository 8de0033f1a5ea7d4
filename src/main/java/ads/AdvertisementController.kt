package ads

/** Shows a mini app's ads; its callbacks are told how an ad ended. */
class AdvertisementController {

    interface OnAdvertisementResultCallback

    interface OnBannerAdvertisementResultCallback
}
