/*
 * Empty view model that adds no state or behavior to BaseViewModel.
 */
package cn.melmemex.magicamera.ui.cartoon

import galbedex.lib.ui.BaseViewModel

class CartoonViewModel: BaseViewModel() {
}
