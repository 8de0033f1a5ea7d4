/*
 * Fetches user info from UserRepository and exposes it through two read-only LiveData: the raw
 * UserInfo for the header and a list of rows for the adapter. errorHandler wraps a throwable in
 * ProfileEvent.Error and posts it to events, which the fragment handles.
 */
package games.my.cloud.feature_settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.ProfileFieldItem
import games.my.cloud.feature_settings.adelegates.ProfileIdItem
import games.my.cloud.repositories.user.UserInfo
import games.my.cloud.repositories.user.UserRepository
import vk.FilterItem
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val userRepository: UserRepository
) : BaseViewModel<ProfileEvent>() {

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(ProfileEvent.Error(it))
    }

    fun loadData() {
        launch {
            // Each call refetches and replaces both values; nothing is cached here.
            val userInfo = userRepository.getUserInfo()
            // Assigning value is LiveData's setValue, which must run on the main thread.
            userLiveData.value = userInfo
            // Rows come in a fixed order: the id row first, then first name, last name, email and
            // sex, five in all.
            listLiveData.value = listOf(
                ProfileIdItem(userInfo.id),
                ProfileFieldItem(
                    R.string.settings_profile_first_name,
                    userInfo.firstName,
                ),
                ProfileFieldItem(
                    R.string.settings_profile_last_name,
                    userInfo.lastName,
                ),
                ProfileFieldItem(
                    R.string.settings_profile_email,
                    userInfo.email,
                ),
                ProfileFieldItem(
                    R.string.settings_profile_sex,
                    userInfo.sex,
                ),
            )
        }
    }

    /**
     * The mutable holders stay private; the fragment sees only the read-only LiveData getters.
     */
    private val userLiveData = MutableLiveData<UserInfo>()
    val userData: LiveData<UserInfo> get() = userLiveData

    private val listLiveData = MutableLiveData<List<FilterItem>>()
    val listData: LiveData<List<FilterItem>> get() = listLiveData
}
