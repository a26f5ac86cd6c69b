/*
 * Sealed set of user clicks on the recording screen, where only StartRecordTipsClicked carries an
 * Int state.
 */
package app.recording

sealed class UserClickEvent {

    object RecordTipsDismissed : UserClickEvent()

    data class StartRecordTipsClicked(val state: Int) : UserClickEvent() {
        /**
         * The printed name differs from the class name, so logs show UserClickStartRecordTips.
         */
        override fun toString() = "UserClickStartRecordTips(state=$state)"
    }
}
