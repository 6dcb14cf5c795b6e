/*
 * Robolectric test that starts the app from its launcher entry with a saved history of "4,12,".
 * The table then lists 1 to 75 in order, and the button labels are in English. Stored values are
 * each number minus one, so the history reads 5, then 13, then an empty slot. Cell 13 takes the
 * last-drawn colour, cell 5 the drawn colour and the undrawn cell 1 the floor colour. The final
 * lines print the labels, the table and the history slots that are not empty.
 */
package jp.evtetro.bingomachine

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the app from its launcher entry and prints what the main screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensMainScreenWithSavedHistory() {
        settings().edit().putString("ballHistory", "4,12,").commit()

        val main = launchApp().get()

        for (number in 1..75) {
            assertEquals("$number", main.text(main.tableId(number)))
        }
        assertEquals(listOf("Start", "Setting", "Card"),
            listOf(main.text(R.id.textStart), main.text(R.id.textSetting), main.text(R.id.textCard)))
        assertEquals(listOf("5", "13", ""), (1..3).map { main.text(main.historyId(it)) })
        assertEquals(main.color(R.color.last_choices), main.background(main.tableId(13)))
        assertEquals(main.color(R.color.choices), main.background(main.tableId(5)))
        assertEquals(main.color(R.color.floor), main.background(main.tableId(1)))

        println("Main screen: [${main.text(R.id.textStart)}] [${main.text(R.id.textSetting)}] [${main.text(R.id.textCard)}]")
        println("Table: " + (1..75).joinToString(" ") { main.text(main.tableId(it)) })
        println("History: " + (1..75).map { main.text(main.historyId(it)) }.filter { it != "" })
    }
}
