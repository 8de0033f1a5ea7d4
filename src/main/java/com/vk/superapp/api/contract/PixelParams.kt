package com.vk.superapp.api.contract

/**
 * Value holders only. As data classes, their equality and copy cover every field, including the
 * nested baseParams.
 */
public interface PixelParams {

    public data class ConversionHitParams(
        val baseParams: BasePixelParams,

        /**
         * Код конверсии
         */
        val conversionEvent: String?,
        /**
         * Стоимость конверсии
         */
        val conversionValue: Float?
    )

    public data class RetargetingHitParams(
        val baseParams: BasePixelParams,

        /**
         * Событие ремаркетинга.
         */
        val event: String?,
        val targetGroupId: Long?,
        val priceListId: Long?,
        /**
         * Тип события для товаров.
         */
        val productsEvent: String?,
        val productsParams: String?
    )

    /**
     * Only code is required. httpRef and appId may be null.
     */
    public data class BasePixelParams(
        /**
         * Код счетчика ремаркетинга
         */
        val code: String,
        /**
         * Адрес страницы, где фиксируется событие пикселем.
         */
        val httpRef: String?,
        /**
         * Идентификатор приложения, для которого нужно зафиксировать событие пикселем.
         */
        val appId: Long?
    )
}
