// Stand-in for Dexter's permission token: continuePermissionRequest() continues the request after a rationale.
package com.karumi.dexter;

public interface PermissionToken {
    /**
     * No cancelPermissionRequest, unlike Dexter.
     */
    void continuePermissionRequest();
}
