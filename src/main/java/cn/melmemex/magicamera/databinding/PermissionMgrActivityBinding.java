package cn.melmemex.magicamera.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for permission_mgr_activity, a layout no screen of the program shows; it holds no views.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
