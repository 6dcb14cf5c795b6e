/*
 * Shows a settings screen seeded from the launching intent's extras and, on Apply, sends the
 * edited values back as a result intent. onCreate binds every view, copies each incoming extra
 * into its widget, then wires the two text fields, the Cancel and Apply texts and the voice
 * spinner. The only value kept outside the widgets is spinnerSelectVoice, which the spinner
 * listener updates and onClickApply reads. Before any of this, attachBaseContext swaps in a
 * context whose locale comes from the stored "settings" preferences rather than from the intent.
 */
package jp.evtetro.bingomachine

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import java.util.Locale

class SettingActivity : AppCompatActivity() {

    /**
     * Holds the second space-separated token of the chosen voice entry. It starts as the incoming
     * "speechVoice" extra, and onClickApply returns it as "speechVoice".
     */
    private var spinnerSelectVoice = ""
    /**
     * Set in setTouchListener and used by both focus listeners to close the soft keyboard.
     */
    private var inputMethodManager : InputMethodManager? = null

    /**
     * Every lateinit view is bound in onCreate before anything reads it, so code that runs before
     * setContentView must not touch these fields.
     */
    private lateinit var vTextCancel : TextView
    private lateinit var vTextApply : TextView
    private lateinit var vSwitchResetMachine : SwitchCompat
    private lateinit var vSwitchResetCard : SwitchCompat
    private lateinit var vSwitchSpeechNumber : SwitchCompat
    private lateinit var vSpinnerVoice : Spinner
    private lateinit var vSeekBarVolumeSpin : SeekBar
    private lateinit var vSeekBarVolumeSpeech : SeekBar
    private lateinit var vSeekBarShortNumber : SeekBar
    private lateinit var vEditTextSizeTable : EditText
    private lateinit var vEditTextSizeCard : EditText
    private lateinit var vSwitchTheme : SwitchCompat

    /**
     * There is one button per language code that onCreate and onClickApply handle; the System
     * button stands for the empty code.
     */
    private lateinit var vRadioLanguageSystem : RadioButton
    private lateinit var vRadioLanguageEn : RadioButton
    private lateinit var vRadioLanguageBg : RadioButton
    private lateinit var vRadioLanguageCs : RadioButton
    private lateinit var vRadioLanguageDa : RadioButton
    private lateinit var vRadioLanguageDe : RadioButton
    private lateinit var vRadioLanguageEl : RadioButton
    private lateinit var vRadioLanguageEs : RadioButton
    private lateinit var vRadioLanguageEt : RadioButton
    private lateinit var vRadioLanguageFi : RadioButton
    private lateinit var vRadioLanguageFr : RadioButton
    private lateinit var vRadioLanguageHu : RadioButton
    private lateinit var vRadioLanguageIt : RadioButton
    private lateinit var vRadioLanguageJa : RadioButton
    private lateinit var vRadioLanguageLt : RadioButton
    private lateinit var vRadioLanguageLv : RadioButton
    private lateinit var vRadioLanguageNl : RadioButton
    private lateinit var vRadioLanguagePl : RadioButton
    private lateinit var vRadioLanguagePt : RadioButton
    private lateinit var vRadioLanguageRo : RadioButton
    private lateinit var vRadioLanguageRu : RadioButton
    private lateinit var vRadioLanguageSk : RadioButton
    private lateinit var vRadioLanguageSv : RadioButton
    private lateinit var vRadioLanguageTh : RadioButton
    private lateinit var vRadioLanguageZh : RadioButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // The layout supplies its own Cancel and Apply texts, so the action bar is not needed.
        supportActionBar?.hide()

        vTextCancel = findViewById(R.id.textCancel)
        vTextApply = findViewById(R.id.textApply)
        vSwitchResetMachine = findViewById(R.id.switchResetMachine)
        vSwitchResetCard = findViewById(R.id.switchResetCard)
        vSwitchSpeechNumber = findViewById(R.id.switchSpeechNumber)
        vSpinnerVoice = findViewById(R.id.spinnerVoice)
        vSeekBarVolumeSpin = findViewById(R.id.seekBarVolumeSpin)
        vSeekBarVolumeSpeech = findViewById(R.id.seekBarVolumeSpeech)
        vSeekBarShortNumber = findViewById(R.id.seekBarShortNumber)
        vEditTextSizeTable = findViewById(R.id.editTextSizeTable)
        vEditTextSizeCard = findViewById(R.id.editTextSizeCard)

        vRadioLanguageSystem = findViewById(R.id.radioLanguageSystem)
        vRadioLanguageEn = findViewById(R.id.radioLanguageEn)
        vRadioLanguageBg = findViewById(R.id.radioLanguageBg)
        vRadioLanguageCs = findViewById(R.id.radioLanguageCs)
        vRadioLanguageDa = findViewById(R.id.radioLanguageDa)
        vRadioLanguageDe = findViewById(R.id.radioLanguageDe)
        vRadioLanguageEl = findViewById(R.id.radioLanguageEl)
        vRadioLanguageEs = findViewById(R.id.radioLanguageEs)
        vRadioLanguageEt = findViewById(R.id.radioLanguageEt)
        vRadioLanguageFi = findViewById(R.id.radioLanguageFi)
        vRadioLanguageFr = findViewById(R.id.radioLanguageFr)
        vRadioLanguageHu = findViewById(R.id.radioLanguageHu)
        vRadioLanguageIt = findViewById(R.id.radioLanguageIt)
        vRadioLanguageJa = findViewById(R.id.radioLanguageJa)
        vRadioLanguageLt = findViewById(R.id.radioLanguageLt)
        vRadioLanguageLv = findViewById(R.id.radioLanguageLv)
        vRadioLanguageNl = findViewById(R.id.radioLanguageNl)
        vRadioLanguagePl = findViewById(R.id.radioLanguagePl)
        vRadioLanguagePt = findViewById(R.id.radioLanguagePt)
        vRadioLanguageRo = findViewById(R.id.radioLanguageRo)
        vRadioLanguageRu = findViewById(R.id.radioLanguageRu)
        vRadioLanguageSk = findViewById(R.id.radioLanguageSk)
        vRadioLanguageSv = findViewById(R.id.radioLanguageSv)
        vRadioLanguageTh = findViewById(R.id.radioLanguageTh)
        vRadioLanguageZh = findViewById(R.id.radioLanguageZh)

        vSwitchTheme = findViewById(R.id.switchTheme)

        // The reset switches are never loaded from the intent. They start off on every visit, so a
        // reset is only requested when the user turns one on here.
        vSwitchResetMachine.isChecked = false
        vSwitchResetCard.isChecked = false

        // These defaults, 16 and 35, match the fallbacks onClickApply uses when the field text is
        // not a number.
        val textSizeTable = intent.getIntExtra( "textSizeTable", 16 )
        vEditTextSizeTable.setText(textSizeTable.toString())

        val textSizeCard = intent.getIntExtra( "textSizeCard", 35 )
        vEditTextSizeCard.setText(textSizeCard.toString())

        val speechNumber = intent.getIntExtra( "speechNumber", 0 )
        // Any nonzero value turns the switch on. onClickApply writes back only 1 or 0.
        vSwitchSpeechNumber.isChecked = ( speechNumber != 0 )

        // A missing extra becomes the empty string, which makes setSpinnerVoice skip its
        // preselection search.
        val speechVoice = intent.getStringExtra( "speechVoice" ) ?: ""
        spinnerSelectVoice = speechVoice

        // This extra is required: the !! throws if the caller leaves it out.
        val speechVoices = intent.getStringArrayListExtra( "speechVoices" )!!

        val volumeSpin = intent.getIntExtra( "volumeSpin", 0 )
        // The raw integers go straight into the bars, and a SeekBar clamps progress to its own
        // range.
        vSeekBarVolumeSpin.progress = volumeSpin

        val volumeSpeech = intent.getIntExtra( "volumeSpeech", 0 )
        vSeekBarVolumeSpeech.progress = volumeSpeech

        val shortNumber = intent.getIntExtra( "shortNumber", 0 )
        vSeekBarShortNumber.progress = shortNumber

        val themeNumber = intent.getIntExtra( "themeNumber", 0 )
        vSwitchTheme.isChecked = ( themeNumber != 0 )

        val localeLanguage = intent.getStringExtra( "localeLanguage" ) ?: ""

        // Any code not listed, including the empty string, checks System. For example, "ko" and ""
        // both select System.
        when(localeLanguage) {
            "en" -> vRadioLanguageEn.isChecked = true
            "bg" -> vRadioLanguageBg.isChecked = true
            "cs" -> vRadioLanguageCs.isChecked = true
            "da" -> vRadioLanguageDa.isChecked = true
            "de" -> vRadioLanguageDe.isChecked = true
            "el" -> vRadioLanguageEl.isChecked = true
            "es" -> vRadioLanguageEs.isChecked = true
            "et" -> vRadioLanguageEt.isChecked = true
            "fi" -> vRadioLanguageFi.isChecked = true
            "fr" -> vRadioLanguageFr.isChecked = true
            "hu" -> vRadioLanguageHu.isChecked = true
            "it" -> vRadioLanguageIt.isChecked = true
            "ja" -> vRadioLanguageJa.isChecked = true
            "lt" -> vRadioLanguageLt.isChecked = true
            "lv" -> vRadioLanguageLv.isChecked = true
            "nl" -> vRadioLanguageNl.isChecked = true
            "pl" -> vRadioLanguagePl.isChecked = true
            "pt" -> vRadioLanguagePt.isChecked = true
            "ro" -> vRadioLanguageRo.isChecked = true
            "ru" -> vRadioLanguageRu.isChecked = true
            "sk" -> vRadioLanguageSk.isChecked = true
            "sv" -> vRadioLanguageSv.isChecked = true
            "th" -> vRadioLanguageTh.isChecked = true
            "zh" -> vRadioLanguageZh.isChecked = true
            else -> vRadioLanguageSystem.isChecked = true
        }

        setTouchListener()

        vTextCancel.setOnClickListener {
            onClickCancel()
        }
        vTextApply.setOnClickListener {
            onClickApply()
        }

        // Called last, so the listener is attached only after all other widgets hold their
        // starting values.
        setSpinnerVoice( speechVoice, speechVoices )
    }

    /**
     * Fills the spinner with speechVoices in order and preselects the entry whose second token
     * equals speechVoice. Once laid out, a Spinner reports its current selection to the listener,
     * so if nothing matches, spinnerSelectVoice becomes the first entry's token.
     */
    private fun setSpinnerVoice(
        speechVoice: String,
        speechVoices: ArrayList<String>
    ) {
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        for ( str in speechVoices ) {
            adapter.add(str)
        }

        vSpinnerVoice.adapter = adapter
        vSpinnerVoice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item = parent.selectedItem as String
                // Each entry must contain at least one space, or index 1 throws. For example, "x y
                // z" yields "y".
                val spinnerVoice = item.split(" ")[1]
                spinnerSelectVoice = spinnerVoice
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        // The search uses the same token rule as the listener, so the spinner and
        // spinnerSelectVoice agree. The first match wins.
        if ( speechVoice != "" ) {
            // For an empty list, lastIndex is -1 and the range 0..-1 runs no steps.
            val lastIndex = speechVoices.size - 1
            for ( i in 0..lastIndex ) {
                val spinnerVoice = speechVoices[i].split(" ")[1]
                if (spinnerVoice == speechVoice) {
                    vSpinnerVoice.setSelection(i)
                    break
                }
            }
        }

    }

    private fun setTouchListener() {
        // The service is looked up once and shared by both listeners below.
        inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        vEditTextSizeTable.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                // The keyboard hides only when focus leaves the field, not while the user is
                // typing.
                inputMethodManager!!.hideSoftInputFromWindow(vEditTextSizeTable.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        vEditTextSizeCard.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                inputMethodManager!!.hideSoftInputFromWindow(vEditTextSizeCard.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Reads every widget, clamps the two text sizes, maps the checked radio to a code and returns
     * all of it under the same keys onCreate read, plus the two reset flags.
     */
    private fun onClickApply() {
        val resetMachine = if (vSwitchResetMachine.isChecked) 1 else 0
        val resetCard = if (vSwitchResetCard.isChecked) 1 else 0

        // Text that is not an integer falls back to 16, then the value is clamped to 10..200. For
        // example, "" gives 16, "5" gives 10, "300" gives 200, and "99999999999" overflows Int, so
        // toIntOrNull returns null and the result is 16.
        var textSizeTable = vEditTextSizeTable.text.toString().toIntOrNull() ?: 16
        if ( textSizeTable < 10 ) textSizeTable = 10
        else if ( textSizeTable > 200 ) textSizeTable = 200

        // This uses the same rule with a fallback of 35, so "abc" gives 35.
        var textSizeCard = vEditTextSizeCard.text.toString().toIntOrNull() ?: 35
        if ( textSizeCard < 10 ) textSizeCard = 10
        else if ( textSizeCard > 200 ) textSizeCard = 200

        val speechNumber = if (vSwitchSpeechNumber.isChecked) 1 else 0
        // Bar positions are returned unchanged, in whatever range the layout gives each bar.
        val volumeSpin = vSeekBarVolumeSpin.progress
        val volumeSpeech = vSeekBarVolumeSpeech.progress
        val shortNumber = vSeekBarShortNumber.progress
        val themeNumber = if (vSwitchTheme.isChecked) 1 else 0

        // The empty string stays when System is checked, and the chain takes the first checked
        // button in its order.
        var localeLanguage = ""
        if ( vRadioLanguageEn.isChecked ) localeLanguage = "en"
        else if ( vRadioLanguageBg.isChecked ) localeLanguage = "bg"
        else if ( vRadioLanguageCs.isChecked ) localeLanguage = "cs"
        else if ( vRadioLanguageDa.isChecked ) localeLanguage = "da"
        else if ( vRadioLanguageDe.isChecked ) localeLanguage = "de"
        else if ( vRadioLanguageEl.isChecked ) localeLanguage = "el"
        else if ( vRadioLanguageEs.isChecked ) localeLanguage = "es"
        else if ( vRadioLanguageEt.isChecked ) localeLanguage = "et"
        else if ( vRadioLanguageFi.isChecked ) localeLanguage = "fi"
        else if ( vRadioLanguageFr.isChecked ) localeLanguage = "fr"
        else if ( vRadioLanguageHu.isChecked ) localeLanguage = "hu"
        else if ( vRadioLanguageIt.isChecked ) localeLanguage = "it"
        else if ( vRadioLanguageJa.isChecked ) localeLanguage = "ja"
        else if ( vRadioLanguageLt.isChecked ) localeLanguage = "lt"
        else if ( vRadioLanguageLv.isChecked ) localeLanguage = "lv"
        else if ( vRadioLanguageNl.isChecked ) localeLanguage = "nl"
        else if ( vRadioLanguagePl.isChecked ) localeLanguage = "pl"
        else if ( vRadioLanguagePt.isChecked ) localeLanguage = "pt"
        else if ( vRadioLanguageRo.isChecked ) localeLanguage = "ro"
        else if ( vRadioLanguageRu.isChecked ) localeLanguage = "ru"
        else if ( vRadioLanguageSk.isChecked ) localeLanguage = "sk"
        else if ( vRadioLanguageSv.isChecked ) localeLanguage = "sv"
        else if ( vRadioLanguageTh.isChecked ) localeLanguage = "th"
        else if ( vRadioLanguageZh.isChecked ) localeLanguage = "zh"


        // This is a fresh intent that carries only the extras below, not the one that started this
        // screen.
        val intent = Intent()
        intent.putExtra("resetMachine", resetMachine)
        intent.putExtra("resetCard", resetCard)
        intent.putExtra("textSizeTable", textSizeTable)
        intent.putExtra("textSizeCard", textSizeCard)
        intent.putExtra("speechNumber", speechNumber)
        intent.putExtra("speechVoice", spinnerSelectVoice)
        intent.putExtra("volumeSpin", volumeSpin)
        intent.putExtra("volumeSpeech", volumeSpeech)
        intent.putExtra("shortNumber", shortNumber)
        intent.putExtra("themeNumber", themeNumber)
        intent.putExtra("localeLanguage", localeLanguage)

        // The caller receives RESULT_OK with these extras. finish() closes the screen right after.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns RESULT_CANCELED with no extras, so nothing edited here is passed back.
     */
    private fun onClickCancel() {
        val intent = Intent()
        setResult(RESULT_CANCELED, intent)
        finish()
    }
    /**
     * Runs before onCreate. It reads "localeLanguage" from the private "settings" preferences, not
     * from the intent, so a language picked on this screen does not change this screen's own text.
     */
    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val localeLanguage = preferences.getString( "localeLanguage", "") ?: ""
        // Locale(code) builds a language-only locale, such as "de" with no country. An empty
        // stored value means the device configuration is used as-is.
        val locale = if (localeLanguage != "") Locale(localeLanguage) else null

        val context = if (locale != null ) {
            val resource = newBase.resources
            val config = Configuration(resource.configuration)
            // On API 24 and later, the locale list is set on the copied configuration and also
            // made the process-wide default list. Older versions set a single locale.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N) {
                LocaleList.setDefault(LocaleList(locale))
                config.setLocales(LocaleList(locale))
            } else {
                config.setLocale(locale)
            }
            // createConfigurationContext returns a new context whose resources use the copied
            // configuration. The original newBase stays unchanged.
            newBase.createConfigurationContext(config)
        } else {
            newBase
        }
        // Whichever context was chosen becomes this activity's base, so string lookups in onCreate
        // use its locale.
        super.attachBaseContext(context)
    }
}
