/*
 * Lets the user edit an existing bank card. It fills five input boxes from the MyBankModel passed
 * in the intent, checks the phone, ID and card numbers when OK is tapped, and sends an update
 * request with the record's id. ADDCodeHelper holds the five input views, reads their trimmed
 * text, and switches the OK button on as fields change. initView must build phoneHelper before
 * AddCardListener runs, because the click handler reads every value through it. On success the
 * screen posts an EmptyModel event, routes onward and closes.
 */
package com.lordalix.cn.activity.assets

import android.view.View
import android.widget.LinearLayout
import com.sysavia.common_lib.observer.SimpleObserver
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.EventBus
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.utils.IdCardValidator
import com.ixrivex.common_data.view.CommonButton
import com.ixrivex.common_data.view.InputBoxView1
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.user.MyBankModel
import com.lordalix.cn.nav.RouterManager
import com.lordalix.cn.nav.event.EmptyModel

class AmendBankCardActivity : BaseActivity() {
    private var phoneHelper: ADDCodeHelper? = null
    private var ataBean: MyBankModel? = null
    override fun initView() {
        super.initView()
        // The cast is non-nullable, so a missing "dataBean" extra throws here, and the null check
        // in fillBankCard only guards the property type.
        ataBean = intent.getSerializableExtra("dataBean") as MyBankModel
        fillBankCard()
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener { finish() }
        findViewById<TitleBar>(R.id.title_bar).setMidTitle("修改银行卡")
        applyStatusBar(true, 0)
        // The helper attaches its input listeners only after fillBankCard has set the prefilled
        // text, so those setText calls cannot reach setend through them.
        phoneHelper = ADDCodeHelper(findViewById<LinearLayout>(R.id.ll_add_card), findViewById<CommonButton>(R.id.common_ok))
        AddCardListener()
    }

    private fun AddCardListener() {
        // The button starts disabled and only the helper's listeners turn it on, so the user has
        // to edit a field before saving.
        findViewById<CommonButton>(R.id.common_ok).isEnabled = false
        findViewById<CommonButton>(R.id.common_ok).setOnClickListener {
            val name = phoneHelper?.getname()
            val phone = phoneHelper?.getibv_bank_card_phone()
            val cardNo = phoneHelper?.getibv_bank_card_number()
            val cardSite = phoneHelper?.getibv_bank_card_site()
            val idCard = phoneHelper?.getibv_ID_number()
            // The checks run in a fixed order: phone, then ID number, then card number. The first
            // one that fails shows its toast and stops the submit. Name and bank site are never
            // validated.
            if (!AppUtils.checkPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            } else if (!IdCardValidator.isValid(idCard)) {
                showToast("请输入正确的身份证号")
                return@setOnClickListener
            } else if (cardNo!!.length >= 16 && findViewById<InputBoxView1>(R.id.ibv_bank_card_number).tvInputLimit.text.toString() != "银行卡不可使用~" &&
                findViewById<InputBoxView1>(R.id.ibv_bank_card_number).tvInputLimit.text.toString() != "银行卡号不正确~"
            ) {

            } else {
                showToast("请输入正确的银行卡号")
                return@setOnClickListener
            }
            // Only the record's id is kept from the passed model; every other field sent is the
            // user's current trimmed input.
            ApiFactory.getAccountApi().updateUserBankCard(ataBean?.id.toString(), cardNo, name, cardSite, idCard, phone)
                .compose(RequestTransformer.transformDefault())
                .subscribe(object : SimpleObserver<Any?>() {
                    // This runs only on a successful response; failures are left to
                    // SimpleObserver, and the screen stays open.
                    override fun onNext(any: Any) {
                        EventBus.post(
                            EmptyModel()
                        )
                        RouterManager.buildFragment(this@AmendBankCardActivity, "我的账户", 274)
                        // finish comes after routing, so pressing back does not return to this
                        // form.
                        finish()
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bankcard
    }

    /**
     * Copies the card's phone, number, holder name, opening bank and ID number into the matching
     * input boxes for editing.
     */
    private fun fillBankCard() {
        if (ataBean != null) {
            findViewById<InputBoxView1>(R.id.ibv_bank_card_phone).editText.setText(ataBean?.phone.toString())
            findViewById<InputBoxView1>(R.id.ibv_bank_card_number).editText.setText(ataBean?.bankCardNo.toString())
            findViewById<InputBoxView1>(R.id.ibv_name).editText.setText(ataBean?.cardName.toString())
            findViewById<InputBoxView1>(R.id.ibv_bank_card_site).editText.setText(ataBean?.openingBank.toString())
            findViewById<InputBoxView1>(R.id.ibv_ID_number).editText.setText(ataBean?.idCardNo.toString())
        }
    }


    /**
     * Looks up the five input boxes inside the given container and attaches the same listener to
     * each, so any edit re-evaluates the button.
     */
    class ADDCodeHelper(view: View, cbtLogin: CommonButton) {
        private val ibv_bank_card_phone: InputBoxView1
        private val ibv_bank_card_number: InputBoxView1
        private val ibv_name: InputBoxView1
        private val ibv_bank_card_site: InputBoxView1
        private val ibv_ID_number: InputBoxView1

        init {
            ibv_bank_card_phone = view.findViewById(R.id.ibv_bank_card_phone)
            ibv_bank_card_number = view.findViewById(R.id.ibv_bank_card_number)
            ibv_name = view.findViewById(R.id.ibv_name)
            ibv_bank_card_site = view.findViewById(R.id.ibv_bank_card_site)
            ibv_ID_number = view.findViewById(R.id.ibv_ID_number)
            ibv_bank_card_phone.setInputListener(InputBoxView1.InputListener { s, start ->
                setend(
                    cbtLogin
                )
            })
            ibv_bank_card_number.setInputListener(InputBoxView1.InputListener { s, start ->
                setend(
                    cbtLogin
                )
            })
            ibv_name.setInputListener(InputBoxView1.InputListener { s, start ->
                setend(
                    cbtLogin
                )
            })
            ibv_bank_card_site.setInputListener(InputBoxView1.InputListener { s, start ->
                setend(
                    cbtLogin
                )
            })
            ibv_ID_number.setInputListener(InputBoxView1.InputListener { s, start ->
                setend(
                    cbtLogin
                )
            })
        }

        /**
         * The trim drops every character at or below a space, control characters included. It
         * always returns a non-null string, even though the type is nullable.
         */
        fun getibv_bank_card_phone(): String? =
            ibv_bank_card_phone.editText.text.toString().trim { it <= ' ' }

        fun getibv_bank_card_number(): String? =
            ibv_bank_card_number.editText.text.toString().trim { it <= ' ' }

        fun getname(): String? =
            ibv_name.editText.text.toString().trim { it <= ' ' }

        fun getibv_bank_card_site(): String? =
            ibv_bank_card_site.editText.text.toString().trim { it <= ' ' }

        fun getibv_ID_number(): String? =
            ibv_ID_number.editText.text.toString().trim { it <= ' ' }

        /**
         * The button is only ever enabled here, never disabled, so once on it stays on even if the
         * fields are cleared. The name field plays no part in the check.
         */
        fun setend(cbtLogin: CommonButton) {
            val phone = getibv_bank_card_phone()
            val cardNo = getibv_bank_card_number()
            val cardSite = getibv_bank_card_site()
            val idCardNo = getibv_ID_number()
            // enables the button unless phone, card number, bank site and ID number are all empty
            if (!(phone?.isEmpty() == true && cardNo?.isEmpty() == true && cardSite?.isEmpty() == true && idCardNo?.isEmpty() == true
                )
            ) {
                cbtLogin.isEnabled = true
            }
        }
    }
}
