/*
 * Holds per-channel state for a MultiChannelSynthesizer: the owning synthesizer, the channel
 * index, a bend range, a preset index, a rhythm flag and unit generator fields that stay null
 * until something assigns them. The constructor fixes the first three and marks index 9 as rhythm.
 */
package com.belsavo.util;

import com.caverock.androidsvg.SVG;
import com.belsavo.unitgen.ExponentialRamp;
import com.belsavo.unitgen.LinearRamp;
import com.belsavo.unitgen.Multiply;
import com.belsavo.unitgen.Pan;
import com.belsavo.unitgen.PowerOfTwo;
import com.belsavo.unitgen.SineOscillator;

import dagger.internal.DelegateFactory;

public final class MultiChannelSynthesizer$ChannelContext {
    public final DelegateFactory voiceOperation;
    public final int channelIndex;
    public final MultiChannelSynthesizer synthesizer;
    public SVG groupContext;
    public LinearRamp pressureRamp;
    public LinearRamp timbreRamp;
    public Multiply volumeMultiplier;
    public SineOscillator lfo;
    public Pan panner;
    public int presetIndex;
    public boolean rhythm;
    public PowerOfTwo pitchToLinear;
    public double bendRangeOctaves;
    public ExponentialRamp volumeRamp;

    public MultiChannelSynthesizer$ChannelContext(MultiChannelSynthesizer synthesizer, int channelIndex) {
        this.synthesizer = synthesizer;
        // Two semitones, expressed in octaves
        this.bendRangeOctaves = 0.16666666666666666;
        // This context is passed while still under construction, so anything read from it during
        // that call sees channelIndex 0, rhythm false and presetIndex 0.
        this.voiceOperation = new DelegateFactory(this);

        this.channelIndex = channelIndex;
        // Channel 10 (index 9) is the rhythm channel
        if (channelIndex == 9) {
            this.rhythm = true;
            // Any other index leaves rhythm false and presetIndex 0, the field defaults.
            this.presetIndex = 128;
        }
    }
}
