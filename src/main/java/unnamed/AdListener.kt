/*
 * Declares three no-argument callbacks for an ad being shown, completed and closed.
 */
package unnamed

// 定义AdListener接口
interface AdListener {
    fun onAdClose()
    fun onAdShow()
    fun onAdComplete()
}
