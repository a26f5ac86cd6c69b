package adapter

/**
 * Forwards the three strings to scope.b in constructor order; required is ignored.
 */
class PermissionRationaleHandler(val title: String, val message: String, val confirmLabel: String) : hc.b_2 {
  override fun a(scope: kc.c_2, list: List<String>, required: Boolean) {
    scope.b(list, title, message, confirmLabel)
  }
}
