/*
 * Collects bank card, phone, name, ID number, region and street address, checks them and submits a
 * new bank card through the account API. On create, a province JSON asset is parsed into three
 * index-aligned lists: provinces, cities per province and areas per city. These lists feed a
 * three-level picker that opens when the region box is tapped. AddCodeHelper reads the trimmed
 * text of the input boxes and keeps the commit button enabled only while they are all filled. On
 * commit, a few local checks and the card box's status label decide between a toast and the
 * request; on success an EmptyModel is posted and the screen closes.
 */
package com.lordalix.cn.activity.assets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONException
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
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
import com.lordalix.cn.nav.RouterManager
import com.lordalix.cn.nav.event.EmptyModel
import org.json.JSONArray
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AddBankCardActivity: BaseActivity() {
    /**
     * Built in showPicker. Until then it is null, and tapping the region box does nothing.
     */
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * Index-aligned with cityList and provinceBeanList: cities[i] is a province, cityList[i] holds
     * its city names and provinceBeanList[i][j] holds the area names of city j.
     */
    var cities: ArrayList<String> = ArrayList()
    var cityList: ArrayList<List<String>> = ArrayList()
    var provinceBeanList= ArrayList<List<List<String>>>()
    /**
     * Scratch lists that parseJson reassigns for each province and each city. Earlier lists are
     * already stored in the outer lists, so reassigning them, rather than clearing them, keeps
     * those entries intact.
     */
    var districts: ArrayList<String>? = null
    var districtList: ArrayList<List<String>>?  = null
    var district: ArrayList<String>? = null

    private var phoneHelper: AddCodeHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_add_bankcard
    }


    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.title_bar)
            .setLeftClickListener { finish() }
        findViewById<TitleBar>(R.id.title_bar)
            .setMidTitle("添加银行卡")
        applyStatusBar(true, 0)
        // The helper finds its input boxes inside ll_add_card and refreshes common_ok whenever any
        // of them changes.
        phoneHelper = AddCodeHelper(findViewById(R.id.ll_add_card), findViewById(R.id.common_ok))

        bindCommitButton()

        findViewById<InputBoxView1>(R.id.ibv_bank_card_site).setOnClickListener {
            pvOptions?.show()
        }
    }

    private fun bindCommitButton() {
        // Starts disabled; only updateCommitState turns it on, once every field has text.
        findViewById<CommonButton>(R.id.common_ok).isEnabled = false
        findViewById<CommonButton>(R.id.common_ok).setOnClickListener{

            val bankCardNumber = phoneHelper?.cardNumber
            val phone = phoneHelper?.phone
            val bankName = phoneHelper?.name
            val bankCardSite = phoneHelper?.site
            val IDnumber = phoneHelper?.idNumber
            val arrd = phoneHelper?.arrd
            // Checks run in a fixed order: phone, ID number, then card length. The first failure
            // shows a toast and stops the click.
            if (!AppUtils.checkPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (!IdCardValidator.isValid(IDnumber)) {
                showToast("请输入正确的身份证号")
                return@setOnClickListener
            }
            // A 15-digit number is rejected here, while 16 or more digits pass. The non-null
            // assertion relies on phoneHelper having been set in initView.
            if (bankCardNumber!!.length < 16) {
                showToast("请输入正确的银行卡号")
                return@setOnClickListener
            }

            val vId = findViewById<InputBoxView1>(R.id.ibv_bank_card_number)
            // The card box's limit label is used as a status. Three known texts stop with a toast.
            // Any other text, including an empty one, lets the request go ahead and is sent as its
            // last argument.
            when (val errorTip = vId.tvInputLimit.text.toString()) {
                "银行卡不可使用~","银行卡号不正确~" -> {
                    showToast("请输入正确的银行卡号")
                }
                "暂只支持储蓄卡~" -> {
                    showToast("暂只支持储蓄卡")
                }
                "未查询到" -> {
                    showToast("未查询到")
                }
                else -> {
                    // Region and street address are joined with one space; for example, site "AB"
                    // and address "Room 1" are sent as "AB Room 1".
                    ApiFactory.getAccountApi()
                        .addUserBankCard(bankCardNumber,bankName,"$bankCardSite $arrd",IDnumber,phone,errorTip)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(object : SimpleObserver<Any>() {
                            override fun onNext(o: Any) {
                                EventBus.post(EmptyModel())
                                // Only when the starting intent carries an "add" extra is the
                                // account fragment opened before this screen finishes.
                                intent.getStringExtra("add")?.let {
                                    RouterManager.buildFragment(this@AddBankCardActivity, "我的账户", 274)
                                }
                                finish()
                            }
                        })
                }
            }

        }

    }

    private fun showPicker(){
        // The callback receives the selected index at each level and joins the three names with no
        // separator; for example, province "P", city "C" and area "A" give "PCA".
        val pickerView = OptionsPickerBuilder(this) { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            //省
            val opt1tx: String = cities[options1]
            //市
            val opt2tx: String = cityList[options1][option2]
            //区
            val opt3tx: String = provinceBeanList[options1][option2][options3]
            val tx = "$opt1tx$opt2tx$opt3tx"

            findViewById<InputBoxView1>(R.id.ibv_bank_card_site).setText(tx)
            // The site is filled by the picker, not typed, so the commit state is re-checked here.
            phoneHelper?.updateCommitState(findViewById<CommonButton>(R.id.common_ok))
        }.setLayoutRes(R.layout.dialog_address) { v: View ->
            val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
            val tvAdd = v.findViewById<View>(R.id.tv_add) as TextView
            tvFinish.setOnClickListener {
                // returnData runs the selection callback above with the current wheel positions,
                // and dismiss then closes the dialog. The non-null assertions rely on pvOptions
                // being assigned at the end of showPicker.
                pvOptions!!.returnData()
                pvOptions!!.dismiss()
            }
            tvAdd.setOnClickListener {
            }
        }.setBgColor(
            this.getColor(R.color.theme_app_bg_color)
        ).setTextColorCenter(
            this.getColor(R.color.theme_text_color)
        ).setTextColorOut(
            this.getColor(R.color.theme_text_color)
        ).build<String>()

        pvOptions = pickerView
        // The nested lists make the city wheel follow the chosen province and the area wheel
        // follow the chosen city.
        pickerView?.setPicker(cities, cityList, provinceBeanList)
    }

   private fun loadProvinceData(){
        val json = getJson("province.json")
        parseJson(json)
    }
    /**
     * Reads the asset line by line and appends each line without a newline. On an IOException it
     * returns whatever was read up to that point.
     */
    private fun getJson(fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assets = assets
            val bf = BufferedReader(
                InputStreamReader(
                    assets.open(fileName)
                )
            )
            // use closes the reader even if a read throws.
            bf.use {
                var line: String? = null
                while ((bf.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * Expects an array of objects, each with a "name" and a "city" array. Each city object has its
     * own "name" and an "area" array of strings.
     */
    fun parseJson(province: String?) {
        try {
            val provinceArray = JSONArray(province)
            for (i in 0 until provinceArray.length()) {
                val provinceObj = provinceArray.optJSONObject(i)
                val pName = provinceObj.getString("name")
                cities.add(pName)
                val areas = provinceObj.optJSONArray("city")
                // A new pair of lists for each province, filled by the city loop below.
                districts = ArrayList()
                districtList = ArrayList()
                for (j in 0 until areas.length()) {
                    val cityObj = areas.optJSONObject(j)
                    val cityname = cityObj.optString("name")
                    districts!!.add(cityname)
                    // A new area list for each city.
                    district = ArrayList()
                    val arr2 = cityObj.optJSONArray("area")
                    for (k in 0 until arr2.length()) {
                        val areaName = arr2.getString(k)
                        district!!.add(areaName)
                    }
                    districtList!!.add(district!!)
                }
                // Each province is added to all three outer lists in the same pass, which keeps
                // their indexes aligned.
                provinceBeanList.add(districtList!!)
                cityList.add(districts!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data is loaded first, because showPicker hands the lists to the picker as soon as it
        // builds it.
        loadProvinceData();
        showPicker()
    }

    /**
     * Holds the six input boxes found under the given view and ties their changes to the commit
     * button passed in.
     */
    class AddCodeHelper(view: View,cbtLogin:CommonButton) {
        private val phoneInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_bank_card_phone)
        private val cardNumberInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_bank_card_number)
        private val nameInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_name)
        private val siteInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_bank_card_site)
        private val idNumberInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_ID_number)
        private val arrdInput: InputBoxView1 = view.findViewById<InputBoxView1>(R.id.ibv_arrd)

        /**
         * Each getter reads the box's current text and trims characters up to and including space
         * from both ends, so it never returns null despite the nullable type.
         */
        val cardNumber: String?
            get() = cardNumberInput.editText.text.toString().trim { it <= ' ' }
        val phone: String?
            get() = phoneInput.editText.text.toString().trim { it <= ' ' }
        val name: String?
            get() = nameInput.editText.text.toString().trim { it <= ' ' }
        val site: String?
            get() = siteInput.editText.text.toString().trim { it <= ' ' }
        val idNumber: String?
            get() = idNumberInput.editText.text.toString().trim { it <= ' ' }
        val arrd: String?
            get() = arrdInput.editText.text.toString().trim { it <= ' ' }

        /**
         * Every field re-runs updateCommitState on input; the picked site is re-checked in showPicker.
         */
        init {
            phoneInput.setInputListener { _, _ -> updateCommitState(cbtLogin) }
            cardNumberInput.setInputListener{_,_ -> updateCommitState(cbtLogin)}
            nameInput.setInputListener { _, _ -> updateCommitState(cbtLogin) }
            siteInput.setInputListener{_,_ -> updateCommitState(cbtLogin)}
            idNumberInput.setInputListener { _, _ -> updateCommitState(cbtLogin) }
            arrdInput.setInputListener{_,_ -> updateCommitState(cbtLogin)}
        }
        /**
         * The name field is part of this check.
         */
        fun updateCommitState(cbtLogin:CommonButton) {
            // Each getter is read once into a local so the check below works on a single snapshot
            // of the form.
            val phone = phone
            val bankCardNumber = cardNumber
            val bankCardSite = site
            val IDnumber = idNumber
            val arrd = arrd
            val bankName = name
            // Enables the button only while all of these fields have content, and disables it otherwise
            cbtLogin.isEnabled = !(phone.isNullOrEmpty() || bankCardNumber.isNullOrEmpty() || bankName.isNullOrEmpty() || arrd.isNullOrEmpty() || bankCardSite.isNullOrEmpty() || IDnumber.isNullOrEmpty())
        }
    }
}
