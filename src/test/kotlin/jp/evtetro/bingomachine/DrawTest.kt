/*
 * Robolectric tests for drawing a ball with the main screen's Start button. The draw helper taps
 * Start, then fires the spin video's completion so that the number appears on the ball. The tests
 * check the number's range, the table and history colours, the saved "ballHistory" preference and
 * the speech. They also cover turning speech off, a machine with no balls left, and taps on
 * Setting and Card while a spin is running.
 */
package jp.evtetro.bingomachine

import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawTest {
    @Test
    fun startDrawsShowsRecordsSavesAndSpeaksTheNumber() {
        val main = launchApp().get()

        val first = main.draw()

        val number = first.toInt()
        assertTrue(number in 1..75)
        assertEquals(1f, main.ball().alpha)
        assertEquals(main.color(R.color.last_choices), main.background(main.tableId(number)))
        assertEquals(first, main.text(main.historyId(1)))
        // The history stores each number minus one, followed by a comma; for example, drawing 37
        // saves "36,".
        assertEquals("${number - 1},", settings().getString("ballHistory", null))
        assertEquals(first, spoken())

        val second = main.draw()
        // A second draw never repeats the first number, and the earlier number's cell falls back
        // from the last-drawn colour to the drawn colour.
        assertNotEquals(first, second)
        assertEquals(listOf(first, second), (1..2).map { main.text(main.historyId(it)) })
        assertEquals(main.color(R.color.choices), main.background(main.tableId(number)))

        // A fresh launch rebuilds the history from the saved preference.
        val again = launchApp().get()
        assertEquals(listOf(first, second), (1..2).map { again.text(again.historyId(it)) })
    }

    @Test
    fun speechOffOrVolumeZeroSpeaksNothing() {
        // A speech switch of 0 or a speech volume of 0 each keeps the newest engine from speaking.
        settings().edit().putInt("speechNumber", 0).commit()
        val silent = launchApp().get()
        silent.draw()
        assertNull(spoken())

        settings().edit().putInt("speechNumber", 1).putInt("volumeSpeech", 0).commit()
        val quiet = launchApp().get()
        quiet.draw()
        assertNull(spoken())
    }

    @Test
    fun fullMachineShowsEmptyAndDrawsNothing() {
        // All 75 stored values, 0 to 74, are taken, so no number is left to draw.
        val all = (0..74).joinToString("") { "$it," }
        settings().edit().putString("ballHistory", all).commit()
        val main = launchApp().get()

        main.click(R.id.textStart)

        // Start shows the empty text, keeps the history unchanged and sets no completion listener,
        // so no spin starts.
        assertEquals(main.getString(R.string.empty), main.ball().text.toString())
        assertEquals(all, settings().getString("ballHistory", null))
        assertNull(shadowOf(main.findViewById<VideoView>(R.id.videoView)).onCompletionListener)
    }

    @Test
    fun settingAndCardDoNothingWhileASpinRuns() {
        val main = launchApp().get()
        // The spin's completion is never fired, so the spin is still running when Setting and Card
        // are tapped.
        main.click(R.id.textStart)

        main.click(R.id.textSetting)
        main.click(R.id.textCard)

        assertNull(shadowOf(main).nextStartedActivity)
    }
}
