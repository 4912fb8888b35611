// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, JitPack only, not served): the base of the app's view
// models, an androidx ViewModel whose viewModelScope ends when the screen is gone.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
