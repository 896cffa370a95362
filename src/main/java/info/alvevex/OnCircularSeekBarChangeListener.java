/*
 * Same three callbacks as the com.info.alvevex interface, with the bar type imported from that
 * package instead.
 */
package info.alvevex;

import com.info.alvevex.CircularMusicProgressBar;

public interface OnCircularSeekBarChangeListener {
    public void onProgressChanged(CircularMusicProgressBar circularSeekBar, int progress, boolean fromUser);

    public void onClick(CircularMusicProgressBar circularSeekBar);

    public void onLongPress(CircularMusicProgressBar circularSeekBar);
}
