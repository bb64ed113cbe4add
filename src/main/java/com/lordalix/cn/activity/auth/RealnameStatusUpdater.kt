/*
 * Records a real-name check result in the local wallet record, 1 for pass and 2 for fail, inside
 * DbHelper.executeSafely, then closes the given activity.
 */
package com.lordalix.cn.activity.auth

import com.lordalix.cn.user.DbHelper

class RealnameStatusUpdater(val activity: RealnameUploadActivity): (Boolean)->Unit
{
    override fun invoke(pass: Boolean) {
        DbHelper.executeSafely {
            val myInfo = DbHelper.getMyWallet()
            if (pass) {
                myInfo.realNameStatusNew = 1
            } else {
                myInfo.realNameStatusNew = 2
            }
        }
        activity.finish()
    }
}
