/*
 * Robolectric tests for the settings screen, reached through the setting helper, which taps
 * Setting, runs the given changes, taps Apply or Cancel and passes the result back to the main
 * screen. The first test checks the values the screen opens with. It then applies new values and
 * traces each one to its effect: history and card resets, text sizes, voice, spin speed and both
 * volumes. Other tests switch the dark theme and speech both ways, switch the language to Japanese
 * and back, and check how Apply clamps sizes and how Cancel leaves everything as it was. The
 * private helpers build a speech voice, type into a text field and move a seek bar.
 */
package jp.evtetro.bingomachine

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A voice of normal quality and latency that needs no network and has no features.
     */
    private fun voice(name: String, locale: Locale) = Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, setOf())

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.seek(id: Int, value: Int) {
        findViewById<SeekBar>(id).progress = value
    }

    @Test
    fun settingOpensWithCurrentValuesAndApplyTakesEffect() {
        // The voices are added in the order beta, then alpha, but the spinner lists them as
        // "locale name" with en_US alpha first.
        ShadowTextToSpeech.addVoice(voice("beta", Locale.JAPAN))
        ShadowTextToSpeech.addVoice(voice("alpha", Locale.US))
        // A saved history and card are stored so that both reset switches have something to clear.
        settings().edit().putString("ballHistory", "4,12,").putString("card", "1:true,").commit()
        val app = launchApp()

        app.setting {
            // The default values: table size 16, card size 35, speech on, light theme, spin volume
            // 10 and the system language.
            assertEquals("16", text(R.id.editTextSizeTable))
            assertEquals("35", text(R.id.editTextSizeCard))
            assertTrue(findViewById<SwitchCompat>(R.id.switchSpeechNumber).isChecked)
            assertFalse(findViewById<SwitchCompat>(R.id.switchTheme).isChecked)
            assertEquals(10, findViewById<SeekBar>(R.id.seekBarVolumeSpin).progress)
            assertTrue(findViewById<RadioButton>(R.id.radioLanguageSystem).isChecked)
            val spinner = findViewById<Spinner>(R.id.spinnerVoice)
            assertEquals(listOf("en_US alpha", "ja_JP beta"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })

            check(R.id.switchResetMachine)
            check(R.id.switchResetCard)
            type(R.id.editTextSizeTable, "20")
            type(R.id.editTextSizeCard, "40")
            // Selects "ja_JP beta"; idle lets the selection handler run before the other changes.
            spinner.setSelection(1)
            idle()
            seek(R.id.seekBarVolumeSpin, 5)
            seek(R.id.seekBarVolumeSpeech, 3)
            seek(R.id.seekBarShortNumber, 2)
        }

        val main = app.get()
        // The machine reset empties the history, and the card reset removes the saved "card"
        // preference.
        assertEquals("", main.text(main.historyId(1)))
        assertNull(settings().getString("card", null))
        // The table text size arrives as 20 sp.
        assertEquals(20f * main.resources.displayMetrics.scaledDensity, main.findViewById<TextView>(main.tableId(1)).textSize)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals("beta", shadowOf(tts).currentVoice.name)

        main.click(R.id.textCard)
        // The new card size reaches the card screen as the intent extra "textSizeCard".
        assertEquals(40, shadowOf(main).nextStartedActivityForResult.intent.getIntExtra("textSizeCard", 0))

        val spin = main.findViewById<VideoView>(R.id.videoView)
        var speed = 0f
        main.click(R.id.textStart)
        // The player's getPlaybackParams returns fresh parameters, and setPlaybackParams captures
        // the speed that the prepared handler sets.
        shadowOf(spin).onPreparedListener.onPrepared(object : MediaPlayer() {
            override fun getPlaybackParams() = PlaybackParams()
            override fun setPlaybackParams(params: PlaybackParams) {
                speed = params.speed
            }
        })
        shadowOf(spin).onCompletionListener.onCompletion(null)
        idle()
        // A short-number value of 2 shows up as playback speed 2.
        assertEquals(2f, speed)
        // soundSpin is private, so it is read by reflection; a spin volume of 5 appears as a left
        // volume of 0.5.
        val sound = MainActivity::class.java.getDeclaredField("soundSpin").apply { isAccessible = true }.get(main) as MediaPlayer
        assertEquals(0.5f, shadowOf(sound).leftVolume)
        // A speech volume of 3 is passed to the engine as the volume parameter 0.3.
        assertEquals(0.3f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME))
    }

    @Test
    fun darkThemeAndSpeechSwitchBothWays() {
        val app = launchApp()
        // Keeps only the night bits of the current configuration's uiMode.
        fun night() = app.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        app.setting {
            check(R.id.switchTheme)
            check(R.id.switchSpeechNumber, false)
        }
        // Dark theme on sets the default night mode and the configuration to night, and speech off
        // leaves the draw unspoken.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night())
        app.get().draw()
        assertNull(spoken())

        app.setting {
            check(R.id.switchTheme, false)
            check(R.id.switchSpeechNumber)
        }
        // Turning both switches back restores day mode and speech of the drawn number.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night())
        val number = app.get().draw()
        assertEquals(number, spoken())
    }

    @Test
    fun japaneseShowsOnEveryScreenAndSystemBringsBackTheDefault() {
        val app = launchApp()

        // With Japanese chosen, the main, settings and card screens all show Japanese labels, and
        // the settings screen opens with the Japanese option still checked.
        app.setting { check(R.id.radioLanguageJa) }

        val main = app.get()
        assertEquals(listOf("スタート", "設定", "カード"),
            listOf(main.text(R.id.textStart), main.text(R.id.textSetting), main.text(R.id.textCard)))
        main.click(R.id.textSetting)
        val setting = startNext(main, SettingActivity::class.java).get()
        assertEquals("適用", setting.text(R.id.textApply))
        assertTrue(setting.findViewById<RadioButton>(R.id.radioLanguageJa).isChecked)
        setting.finish()
        main.click(R.id.textCard)
        val card = startNext(main, CardActivity::class.java).get()
        assertEquals("キャンセル", card.text(R.id.textCancel))
        card.finish()

        app.setting { check(R.id.radioLanguageSystem) }

        // Choosing the system language brings back the default "Start" label.
        assertEquals("Start", app.get().text(R.id.textStart))
    }

    @Test
    fun applyClampsSizesAndCancelReturnsNothing() {
        // Builds the settings screen directly with an empty voice list, types both sizes, taps
        // Apply and returns the result intent.
        fun apply(table: String, card: String): Intent {
            val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
                .putStringArrayListExtra("speechVoices", arrayListOf())
            val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
            setting.type(R.id.editTextSizeTable, table)
            setting.type(R.id.editTextSizeCard, card)
            setting.click(R.id.textApply)
            return shadowOf(setting).resultIntent
        }
        // Sizes are clamped: table 5 becomes 10, and card 500 becomes 200.
        val low = apply("5", "500")
        assertEquals(listOf(10, 200), listOf(low.getIntExtra("textSizeTable", 0), low.getIntExtra("textSizeCard", 0)))
        // Text that cannot be read as a number falls back to the defaults 16 and 35.
        val bad = apply("abc", "")
        assertEquals(listOf(16, 35), listOf(bad.getIntExtra("textSizeTable", 0), bad.getIntExtra("textSizeCard", 0)))

        settings().edit().putString("ballHistory", "4,").commit()
        val app = launchApp()
        // Cancel discards the reset and the new size: the history still shows 5 from the saved
        // "4,", and textSizeTable is either still 16 or never written.
        app.setting(R.id.textCancel) {
            check(R.id.switchResetMachine)
            type(R.id.editTextSizeTable, "30")
        }
        assertEquals("5", app.get().text(app.get().historyId(1)))
        assertEquals(16, settings().getInt("textSizeTable", 16))
    }
}
