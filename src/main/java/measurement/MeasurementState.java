/*
 * Immutable bundle of nine EventSink channels, fixed at construction and read through public final
 * fields.
 */
package measurement;

/**
 * The measurement service's diagnostic log channels, sinkA to sinkI.
 */
public final class MeasurementState {
    public final EventSink sinkA;
    public final EventSink sinkB;
    public final EventSink sinkC;
    public final EventSink sinkD;
    public final EventSink sinkE;
    public final EventSink sinkF;
    public final EventSink sinkG;
    public final EventSink sinkH;
    public final EventSink sinkI;

    /**
     * Arguments map by position: the first becomes sinkA and the ninth sinkI. Swapping two
     * arguments silently swaps channels, and nulls are not checked.
     */
    public MeasurementState(EventSink sinkA, EventSink sinkB, EventSink sinkC, EventSink sinkD, EventSink sinkE,
                            EventSink sinkF, EventSink sinkG, EventSink sinkH, EventSink sinkI) {
        this.sinkA = sinkA;
        this.sinkB = sinkB;
        this.sinkC = sinkC;
        this.sinkD = sinkD;
        this.sinkE = sinkE;
        this.sinkF = sinkF;
        this.sinkG = sinkG;
        this.sinkH = sinkH;
        this.sinkI = sinkI;
    }
}
