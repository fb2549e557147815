// Stand-in for PermissionsDispatcher's PermissionRequest (library not served): the pending request
// a rationale handler resumes.
package permissions.dispatcher;

/**
 * Declares only proceed, unlike PermissionsDispatcher's interface, which also declares cancel.
 */
public interface PermissionRequest {
    void proceed();
}
