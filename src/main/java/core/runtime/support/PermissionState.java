/*
 * A permission's outcome, either granted or denied.
 */
package core.runtime.support;

public enum PermissionState {
    GRANTED, DENIED
}
