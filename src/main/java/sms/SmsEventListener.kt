package sms

/** What a screen does with the SMS SDK's events, and which event numbers it listens to. */
interface SmsEventListener {
    fun onVerifySucceeded()

    fun onVerifyFinished()

    fun onSendCodeFinished()

    fun onCodeSent()

    fun submitEventType(): Int

    fun getCodeEventType(): Int

    fun anyEventType(): Int
}
