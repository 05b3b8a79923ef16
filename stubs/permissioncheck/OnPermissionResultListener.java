/*
 * Stand-in for the maker's permission helper (permissioncheck): the result of a permission request made with an
 * activity.
 */
package permissioncheck;

public abstract class OnPermissionResultListener extends BasePermissionResultListener {
}
