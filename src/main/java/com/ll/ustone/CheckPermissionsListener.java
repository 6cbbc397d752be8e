/*
 * Callback pair for a permission request: all granted, or the denied names.
 */
package com.ll.ustone;

import java.util.List;

public interface CheckPermissionsListener {
    // 权限全被授予时调用
    void onGranted();
    // 请求权限后没有全部被授予时调用
    void onDenied(List<String> deniedPermissionList);
}
