package galbedex.lib.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/** A view model that follows its screen's lifecycle (BaseBindingActivity adds it as observer). */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver
