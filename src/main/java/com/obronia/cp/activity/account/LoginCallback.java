package com.obronia.cp.activity.account;

/**
 * The reply callback of the register and rename requests; see JsonCallback.
 */
abstract class LoginCallback extends JsonCallback {
}
