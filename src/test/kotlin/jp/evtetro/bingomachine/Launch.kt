package jp.evtetro.bingomachine

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech

/** The preferences every screen keeps its state in. */
fun settings(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Starts the app as a launcher does: the intent comes from the manifest's launcher entry, and the
 * activity it names is created, resumed and laid out. The speech engine then reports success.
 */
fun launchApp(): ActivityController<MainActivity> {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<MainActivity>
    val controller = Robolectric.buildActivity(type, intent).setup()
    idle()
    initSpeech()
    return controller
}

/** Lets the newest speech engine finish its setup. */
fun initSpeech() {
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
}

/** What the newest speech engine spoke last, or null. */
fun spoken(): String? = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

/** The activity that a screen started, created and laid out, and its controller. */
fun <T : Activity> startNext(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivityForResult.intent
    assertEquals(type.name, intent.component!!.className)
    val controller = Robolectric.buildActivity(type, intent).setup()
    idle()
    return controller
}

/** The number shown on the ball, which the main screen lays over its base layout. */
fun MainActivity.ball(): TextView {
    val base = findViewById<FrameLayout>(R.id.layoutBase)
    return (base.getChildAt(base.childCount - 1) as FrameLayout).getChildAt(1) as TextView
}

/** Taps Start and lets the spin video complete; gives the number on the ball. */
fun MainActivity.draw(): String {
    click(R.id.textStart)
    shadowOf(findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
    idle()
    return ball().text.toString()
}

/**
 * Taps Setting, runs [change] on the settings screen, taps Apply or Cancel and hands the result back
 * to the main screen, which rebuilds itself.
 */
fun ActivityController<MainActivity>.setting(button: Int = R.id.textApply, change: Activity.() -> Unit = {}): ActivityController<MainActivity> {
    val main = get()
    main.click(R.id.textSetting)
    val started = shadowOf(main).peekNextStartedActivityForResult().intent
    val setting = startNext(main, SettingActivity::class.java).get()
    setting.change()
    setting.click(button)
    assertTrue(setting.isFinishing)
    shadowOf(main).receiveResult(started, shadowOf(setting).resultCode, shadowOf(setting).resultIntent)
    idle()
    initSpeech()
    return this
}

fun Activity.check(id: Int, on: Boolean = true) {
    findViewById<CompoundButton>(id).isChecked = on
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.background(id: Int): Int = (findViewById<View>(id).background as ColorDrawable).color

fun Activity.color(id: Int): Int = ContextCompat.getColor(this, id)

fun Activity.tableId(number: Int): Int = resources.getIdentifier("textTable$number", "id", packageName)

fun Activity.historyId(position: Int): Int =
    resources.getIdentifier("textTableHistory$position", "id", packageName)
