/*
 * Base presenter that holds its view only through a weak reference and runs work in a main-thread
 * coroutine scope; attachView and detachView set and clear that reference, while release cancels
 * the scope for good.
 */
package StringTable.ai.base.mvp.impl

import StringTable.ai.base.mvp.Presenter
import StringTable.ai.base.mvp.ViewProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

abstract class BasePresenter : Presenter {

    val scope: CoroutineScope = MainScope()

    var viewRef: WeakReference<ViewProvider>? = null

    override fun attachView(view: ViewProvider) {
        this.viewRef = WeakReference(view)
    }

    override fun detachView(view: ViewProvider) {
        this.viewRef?.clear()
        this.viewRef = null
    }

    override fun release() {
        scope.cancel()
    }


    /**
     * Yields null after detachView or once the view is garbage collected, so every caller must
     * check.
     */
    open fun getView(): ViewProvider? {
        return viewRef?.get()
    }


    // Runs the block on the main dispatcher within the presenter's scope.
    fun launchOnUi(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) {
            block()
        }
    }


}
