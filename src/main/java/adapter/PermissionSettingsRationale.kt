package adapter

/**
 * Builds a dialog from message and permission list, then sets both button labels.
 */
class PermissionSettingsRationale(val message: String, val positiveLabel: String, val negativeLabel: String) : hc.c_2 {
  override fun a(scope: kc.c_2, list: List<String>) {
    val dialogBuilder = l3.a_2(message, list)
    dialogBuilder.k(positiveLabel, negativeLabel)
    scope.a(dialogBuilder)
  }
}
