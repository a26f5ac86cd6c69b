/*
 * Commands for a waveform: start, stop, pause, resume, and SetWaveform carrying a list of Double
 * values.
 */
package app.playaudio

sealed class WaveformAction(){
    object Start : WaveformAction()
    object Stop : WaveformAction()
    object Pause : WaveformAction()
    object Resume : WaveformAction()
    class SetWaveform(val waveform : List<Double>) : WaveformAction()

}
