/*
 * Handles loading identity labels and creating, editing and deleting email, phone and address
 * entries for an IdentityEditView. Each action builds a Single from the identity API and
 * subscribes a ConsumerSingleObserver. That observer is added to the shared DisposableSet. Results
 * and errors go back to the view through showLabels, showError, onCardDeleted, hideLoading or a
 * toast. The add methods share one rule: id 0 creates a new entry and any other id edits the entry
 * with that id, both through subscribeSave.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import io.reactivex.rxjava3.core.Single
import android.content.Context
import android.widget.Toast
import app.core.SuperappUtils
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.auth.email.DelegatingConsumer
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.core.extensions.bindToContext
import games.my.cloud.R
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import reactive.DisposableSet

internal class VkIdentityEditContractCommon {

    open class PresenterImpl(val view: IdentityEditView) : IdentityEditPresenter {
        /**
         * Collects every observer subscribed by this presenter so they can be disposed together.
         */
        val disposables = DisposableSet()

        /**
         * Filled by the first successful loadLabels call. It stays empty until then, and after a
         * failed load.
         */
        var labels: List<WebIdentityLabel> = emptyList()
        final override fun loadLabels(locale: String, localLabels: ArrayList<WebIdentityLabel>) {
            // A cached list is shown at once, with no request and no loading state. An empty
            // combined list is never treated as cached, so the next call loads again.
            if (labels.isNotEmpty()) {
                view.showLabels(labels)
                return
            }

            view.showLoading()
            val request = SuperappUtils.superappApi.identity.getLabels(locale)
            val observer = ConsumerSingleObserver<List<WebIdentityLabel>>(
                {
                    val loadedLabels = it.toList()
                    // Local labels come first. For example, 2 local labels and 3 loaded ones give
                    // the view 5 labels, with the local ones at indexes 0 and 1.
                    labels = localLabels.toList() + loadedLabels
                    view.showLabels(labels)
                },
                {
                    // Only VKApiException is passed to the view. Other errors show a network error
                    // toast and hide loading.
                    if (it is VKApiException) {
                        view.showError(it)
                    } else {
                        Toast.makeText(view.context, R.string.vk_common_network_error, Toast.LENGTH_SHORT).show()
                        view.hideLoading()
                    }
                }
            )
            request.subscribe(observer)
            disposables.add(observer)
        }

        final override fun addEmail(label: WebIdentityLabel, email: String, id: Int) {
            // Here 0 marks a new email. Any other value is used as the id in the WebIdentityEmail
            // passed to editEmail.
            if (id == 0) {
                subscribeSave(SuperappUtils.superappApi.identity.addEmail(label, email))
            } else {
                subscribeSave(SuperappUtils.superappApi.identity.editEmail(WebIdentityEmail(label, email, id)))
            }
        }

        final override fun addPhone(label: WebIdentityLabel, phone: String, id: Int) {
            if (id == 0) {
                subscribeSave(SuperappUtils.superappApi.identity.addPhone(label, phone))
            } else {
                subscribeSave(SuperappUtils.superappApi.identity.editPhone(WebIdentityPhone(label, phone, id)))
            }
        }

        final override fun addAddress(
            label: WebIdentityLabel,
            specifiedAddress: String,
            countryId: Int,
            cityId: Int,
            postalCode: String,
            id: Int
        ) {
            // The same create-or-edit split applies here. Only the edit path passes the id, inside
            // a WebIdentityAddress.
            if (id == 0) {
                subscribeSave(SuperappUtils.superappApi.identity.addAddress(label, specifiedAddress, countryId, cityId, postalCode))
            } else {
                subscribeSave(
                    SuperappUtils.superappApi.identity.editAddress(
                        WebIdentityAddress(
                            label,
                            specifiedAddress,
                            postalCode,
                            specifiedAddress,
                            id,
                            cityId,
                            countryId
                        )
                    )
                )
            }
        }

        final override fun deleteCard(card: WebIdentityCard?) {
            // A null card is ignored before the view is touched.
            card ?: return
            view.showLoading()
            // The card's type string selects the delete call. Any type other than phone, email or
            // address returns without sending a request.
            val action = when (card.getType()) {
                "phone" -> SuperappUtils.superappApi.identity.deletePhone(card.getId())
                "email" -> SuperappUtils.superappApi.identity.deleteEmail(card.getId())
                "address" -> SuperappUtils.superappApi.identity.deleteAddress(card.getId())
                else -> return
            }

            val observer = ConsumerSingleObserver<Boolean>(
                {
                    // A false result is handled like a network failure. Only true reports the
                    // deleted card to the view.
                    if (!it) {
                        Toast.makeText(view.context, R.string.vk_common_network_error, Toast.LENGTH_SHORT).show()
                        view.hideLoading()
                    } else {
                        view.onCardDeleted(card)
                    }
                },
                {
                    // This branch catches every error type, not only VKApiException, and shows its
                    // message.
                    Toast.makeText(view.context, it.message, Toast.LENGTH_SHORT).show()
                    view.hideLoading()
                }
            )
            action.subscribe(observer)
            disposables.add(observer)
        }

        /**
         * Shared by the add and edit methods. The request is bound to the view's context before
         * subscribing. Success goes to a DelegatingConsumer built from this presenter and 11. Only
         * a VKApiException produces a toast; other errors are dropped without feedback.
         */
        fun subscribeSave(request: Single<*>) {
            // The cast to Context throws if view.context is not a Context.
            val context = view.context as Context
            val single = request.bindToContext(context)
            val observer = ConsumerSingleObserver(
                DelegatingConsumer(this, 11),
                { error: Throwable ->
                    if (error is VKApiException) {
                        Toast.makeText(view.context, error.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            )
            single.subscribe(observer)
            disposables.add(observer)
        }
    }
}
