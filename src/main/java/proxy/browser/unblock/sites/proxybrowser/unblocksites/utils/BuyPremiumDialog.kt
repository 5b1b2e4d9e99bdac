/*
 * Wraps a Dialog inflated from dialog_buy_premium on a transparent window background and forwards
 * its watch, buy and cancel events to one optional listener. The listener may be set at any time
 * after construction, and events before then are ignored. Buy closes the dialog before forwarding;
 * watch leaves it open for the listener to handle. Cancel reports only a user cancel of the dialog
 * and not a call to dismissDialog.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

class BuyPremiumDialog(private val mContext: Context) {
    private val mDialog: Dialog = Dialog(mContext)
    private val mBtnWatch: TextView
    private val mBtnBuy: TextView
    /**
     * Left uninitialised until setOnDialogButtonClick runs; every handler checks isInitialized
     * before calling it.
     */
    private lateinit var mOnDialogButtonClick: OnDialogButtonClick

    fun showDialog() {
        mDialog.show()
    }

    fun dismissDialog() {
        mDialog.dismiss()
    }

    fun setOnDialogButtonClick(onDialogButtonClick: OnDialogButtonClick) {
        this.mOnDialogButtonClick = onDialogButtonClick
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    interface OnDialogButtonClick {
        fun onWatchClick()
        fun onBuyClick()
        fun onCancelClick()
    }

    init {
        mDialog.setContentView(R.layout.dialog_buy_premium)
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mBtnWatch = mDialog.findViewById(R.id.btn_watch)
        // Does not dismiss; the listener decides whether the dialog stays open.
        mBtnWatch.setOnClickListener {
            if (this::mOnDialogButtonClick.isInitialized) {
                mOnDialogButtonClick.onWatchClick()
            }
        }
        mBtnBuy = mDialog.findViewById(R.id.btn_buy)
        mBtnBuy.setOnClickListener {
            dismissDialog()
            if (this::mOnDialogButtonClick.isInitialized) {
                mOnDialogButtonClick.onBuyClick()
            }
        }
        // Runs when the user cancels the dialog; dismissDialog and the buy button go through
        // dismiss and do not trigger it.
        mDialog.setOnCancelListener {
            if (this::mOnDialogButtonClick.isInitialized) {
                mOnDialogButtonClick.onCancelClick()
            }
        }
    }
}
