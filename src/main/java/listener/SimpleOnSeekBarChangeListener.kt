package listener

import android.widget.SeekBar

/** A seek bar listener whose callbacks all do nothing unless overridden. */
open class SimpleOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {

    /**
     * Called whether the user or code moved the bar; check fromUser.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
