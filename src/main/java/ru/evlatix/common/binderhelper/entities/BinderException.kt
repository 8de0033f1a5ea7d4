package ru.evlatix.common.binderhelper.entities

/** Why a call to a bound service failed. */
sealed class BinderException(message: String) : Exception(message) {
    class ConnectionNotEstablished : BinderException("connection to the service is not established")
}
