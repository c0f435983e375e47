package app.webrtc;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.webrtc.StatsReport;

import kotlin.text.StringsKt;

/**
 * Collects the latest WebRTC stats reports into display strings and renders them as a multi-line
 * summary. String fields stay empty until a matching report arrives, so the summary shows blanks
 * for them.
 */
public final class StatsBuilder {

    @NotNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * Values from the latest send-video report. getAverageQp subtracts the previous* fields from
     * these.
     */
    public int qpSum;

    public int framesEncoded;

    /**
     * Values from the report before the latest one. Together with qpSum and framesEncoded they
     * bound the interval that getAverageQp covers.
     */
    public int previousQpSum;

    public int previousFramesEncoded;

    /**
     * Controls only whether the video and audio sections are appended in buildSummary. Incoming
     * reports are still recorded either way.
     */
    public boolean audioEnabled = true;

    public boolean videoEnabled = true;

    @NotNull
    public String connReceiveRate = "";

    @NotNull
    public String rttMs = "";

    @NotNull
    public String connSendRate = "";

    @NotNull
    public String localCandidateType = "";

    @NotNull
    public String remoteCandidateType = "";

    @NotNull
    public String transportType = "";

    @NotNull
    public String actualEncBitrate = "";

    @NotNull
    public String availableReceiveBandwidth = "";

    @NotNull
    public String availableSendBandwidth = "";

    @NotNull
    public String targetEncBitrate = "";

    @NotNull
    public String avgEncodeMs = "";

    @NotNull
    public String inputFrameRate = "";

    @NotNull
    public String inputFrameHeight = "";

    @NotNull
    public String inputFrameWidth = "";

    @NotNull
    public String videoSendCodec = "";

    @NotNull
    public String videoSendRate = "";

    @NotNull
    public String sentFrameRate = "";

    @NotNull
    public String sentFrameHeight = "";

    @NotNull
    public String sentFrameWidth = "";

    @NotNull
    public String decodeMs = "";

    @NotNull
    public String decodedFrameRate = "";

    @NotNull
    public String outputFrameRate = "";

    @NotNull
    public String videoReceiveRate = "";

    @NotNull
    public String receivedFrameRate = "";

    @NotNull
    public String receivedFrameHeight = "";

    @NotNull
    public String receivedFrameWidth = "";

    @NotNull
    public String audioSendRate = "";

    @NotNull
    public String audioSendCodec = "";

    @NotNull
    public String audioCurrentDelayMs = "";

    @NotNull
    public String audioExpandRate = "";

    @NotNull
    public String audioReceiveRate = "";

    @NotNull
    public String audioReceiveCodec = "";

    @NotNull
    public final RateCounter audioReceiveCounter = new RateCounter(0);

    @NotNull
    public final RateCounter audioSendCounter = new RateCounter(0);

    @NotNull
    public final RateCounter connReceiveCounter = new RateCounter(0);

    @NotNull
    public final RateCounter connSendCounter = new RateCounter(0);

    @NotNull
    public final RateCounter videoReceiveCounter = new RateCounter(0);

    @NotNull
    public final RateCounter videoSendCounter = new RateCounter(0);

    public static final class Companion {
        public Companion() {
        }

        /**
         * getClass throws NullPointerException when companion is null. Otherwise this always
         * returns 0.
         */
        public static final int zeroOf(Companion companion) {
            companion.getClass();
            return 0;
        }

        public final int defaultValue() {
            return 0;
        }

        /**
         * The int argument is ignored.
         */
        public Companion(int i) {
        }
    }

    /** Average QP per frame encoded since the previous report. */
    public final int getAverageQp() {
        int frameCount = this.framesEncoded - this.previousFramesEncoded;
        int qpDelta = this.qpSum - this.previousQpSum;
        if (frameCount != 0) {
            return qpDelta / frameCount;
        }
        return 0;
    }

    public final boolean getAudioEnabled() {
        return this.audioEnabled;
    }

    public final boolean getVideoEnabled() {
        return this.videoEnabled;
    }

    @NotNull
    public final String buildSummary() {
        // The cpu figure is always the literal 0. The header covers the connection line (CN): rtt,
        // local->remote candidate type, transport, and the send and receive rates.
        String str = new StringBuilder().append(String.format("(cpu)%1d%%", Arrays.copyOf(new Object[]{Integer.valueOf(0)}, 1))).append(String.format("\nCN %sms | %s->%s/%s | (s)%s | (r)%s", Arrays.copyOf(new Object[]{this.rttMs, this.localCandidateType, this.remoteCandidateType, this.transportType, this.connSendRate, this.connReceiveRate}, 6))).toString();
        if (this.videoEnabled) {
            // The AvgQP line prints the same frame delta that getAverageQp divides by, so its
            // count and average describe the same interval.
            int averageQp = getAverageQp();
            str = new StringBuilder().append(new StringBuilder().append(str).append(String.format("\nVS (input) %sx%s@%sfps | (sent) %sx%s@%sfps\nVS (enc) %s/%s | (sent) %s/%s | %sms | %s\nAvgQP (past %d encoded frames) = %d", Arrays.copyOf(new Object[]{this.inputFrameWidth, this.inputFrameHeight, this.inputFrameRate, this.sentFrameWidth, this.sentFrameHeight, this.sentFrameRate, this.actualEncBitrate, this.targetEncBitrate, this.videoSendRate, this.availableSendBandwidth, this.avgEncodeMs, this.videoSendCodec, Integer.valueOf(this.framesEncoded - this.previousFramesEncoded), Integer.valueOf(averageQp)}, 14))).toString()).append(String.format("\nVR (recv) %sx%s@%sfps | (decoded)%s | (output)%sfps | %s/%s | %sms", Arrays.copyOf(new Object[]{this.receivedFrameWidth, this.receivedFrameHeight, this.receivedFrameRate, this.decodedFrameRate, this.outputFrameRate, this.videoReceiveRate, this.availableReceiveBandwidth, this.decodeMs}, 8))).toString();
        }
        // Audio is appended after video, so the line order is always CN, VS, VR, AS, AR, with
        // disabled sections left out.
        if (this.audioEnabled) {
            str = new StringBuilder().append(new StringBuilder().append(str).append(String.format("\nAS %s | %s", Arrays.copyOf(new Object[]{this.audioSendRate, this.audioSendCodec}, 2))).toString()).append(String.format("\nAR %s | %s | %sms | (expandrate)%s", Arrays.copyOf(new Object[]{this.audioReceiveRate, this.audioReceiveCodec, this.audioCurrentDelayMs, this.audioExpandRate}, 4))).toString();
        }
        return str;
    }

    public final void updateAudioReceive(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "googSpeechExpandRate":
                        this.audioExpandRate = value.value;
                        break;
                    case "googCurrentDelayMs":
                        this.audioCurrentDelayMs = value.value;
                        break;
                    // The report's byte total goes to the counter. A value that parses to null is
                    // fed as 0.
                    case "bytesReceived": {
                        RateCounter rateCounter = this.audioReceiveCounter;
                        String raw = value.value;
                        Long parsed = StringsKt.toLongOrNull(raw);
                        rateCounter.update(parsed != null ? parsed.longValue() : 0);
                        this.audioReceiveRate = this.audioReceiveCounter.getRate();
                        break;
                    }
                    case "googCodecName":
                        this.audioReceiveCodec = value.value;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void updateAudioSend(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            // A report without a name never matches either branch, because Objects.equals handles
            // a null name.
            if (Objects.equals(name, "googCodecName")) {
                this.audioSendCodec = value.value;
            } else if (Objects.equals(name, "bytesSent")) {
                RateCounter rateCounter = this.audioSendCounter;
                String raw = value.value;
                Long parsed = StringsKt.toLongOrNull(raw);
                rateCounter.update(parsed != null ? parsed.longValue() : 0);
                this.audioSendRate = this.audioSendCounter.getRate();
            }
        }
    }

    /**
     * Bandwidth values are parsed as doubles and stored already formatted. An unparsable value
     * becomes 0.0 and is shown as that bitrate rather than left blank.
     */
    public final void updateBandwidth(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "googAvailableReceiveBandwidth": {
                        RateCounter.Companion companion = RateCounter.COMPANION;
                        String raw = value.value;
                        Double parsed = StringsKt.toDoubleOrNull(raw);
                        this.availableReceiveBandwidth = companion.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googAvailableSendBandwidth": {
                        RateCounter.Companion companion = RateCounter.COMPANION;
                        String raw = value.value;
                        Double parsed = StringsKt.toDoubleOrNull(raw);
                        this.availableSendBandwidth = companion.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googActualEncBitrate": {
                        RateCounter.Companion companion = RateCounter.COMPANION;
                        String raw = value.value;
                        Double parsed = StringsKt.toDoubleOrNull(raw);
                        this.actualEncBitrate = companion.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googTargetEncBitrate": {
                        RateCounter.Companion companion = RateCounter.COMPANION;
                        String raw = value.value;
                        Double parsed = StringsKt.toDoubleOrNull(raw);
                        this.targetEncBitrate = companion.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only the pair whose first googActiveConnection value is exactly "true" is recorded. Other
     * pairs, including those without the key, leave the connection fields and counters untouched,
     * so inactive pairs cannot disturb the rates.
     */
    public final void updateCandidatePair(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        int length = values.length;
        int index = 0;
        StatsReport.Value value;
        while (true) {
            if (index >= length) {
                value = null;
                break;
            }
            value = values[index];
            if (Objects.equals(value.name, "googActiveConnection")) {
                break;
            }
            index++;
        }
        if (Objects.equals(value != null ? value.value : null, "true")) {
            StatsReport.Value[] values2 = statsReport.values;
            for (StatsReport.Value value2 : values2) {
                String name = value2.name;
                if (name != null) {
                    switch (name) {
                        case "bytesSent": {
                            RateCounter rateCounter = this.connSendCounter;
                            String raw = value2.value;
                            Long parsed = StringsKt.toLongOrNull(raw);
                            rateCounter.update(parsed != null ? parsed.longValue() : 0);
                            this.connSendRate = this.connSendCounter.getRate();
                            break;
                        }
                        case "googLocalCandidateType":
                            this.localCandidateType = value2.value;
                            break;
                        case "googTransportType":
                            this.transportType = value2.value;
                            break;
                        case "googRtt":
                            this.rttMs = value2.value;
                            break;
                        case "googRemoteCandidateType":
                            this.remoteCandidateType = value2.value;
                            break;
                        case "bytesReceived": {
                            RateCounter rateCounter2 = this.connReceiveCounter;
                            String raw = value2.value;
                            Long parsed = StringsKt.toLongOrNull(raw);
                            rateCounter2.update(parsed != null ? parsed.longValue() : 0);
                            this.connReceiveRate = this.connReceiveCounter.getRate();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * A googFrameWidthReceived key marks the report as video and is checked first, so a report
     * that also has audioOutputLevel goes to video only. A report with neither key is ignored.
     */
    public final void processReceiveStats(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        int length = values.length;
        int index = 0;
        StatsReport.Value value;
        while (true) {
            if (index >= length) {
                value = null;
                break;
            }
            value = values[index];
            if (Objects.equals(value.name, "googFrameWidthReceived")) {
                break;
            }
            index++;
        }
        StatsReport.Value value2 = null;
        for (StatsReport.Value value3 : values) {
            if (Objects.equals(value3.name, "audioOutputLevel")) {
                value2 = value3;
                break;
            }
        }
        if (value != null) {
            updateVideoReceive(statsReport);
        } else if (value2 == null) {
        } else {
            updateAudioReceive(statsReport);
        }
    }

    /**
     * This mirrors processReceiveStats. googFrameRateSent selects video ahead of audioInputLevel,
     * and a report with neither key is dropped.
     */
    public final void processSendStats(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        int length = values.length;
        int index = 0;
        StatsReport.Value value;
        while (true) {
            if (index >= length) {
                value = null;
                break;
            }
            value = values[index];
            if (Objects.equals(value.name, "googFrameRateSent")) {
                break;
            }
            index++;
        }
        StatsReport.Value value2 = null;
        for (StatsReport.Value value3 : values) {
            if (Objects.equals(value3.name, "audioInputLevel")) {
                value2 = value3;
                break;
            }
        }
        if (value != null) {
            updateVideoSend(statsReport);
        } else if (value2 == null) {
        } else {
            updateAudioSend(statsReport);
        }
    }

    /**
     * Reports are routed by type and id. Every type except ssrc, VideoBwe and googCandidatePair is
     * ignored.
     */
    public final void addReport(@NotNull StatsReport statsReport) {
        String str = statsReport.type;
        if (Objects.equals(str, "ssrc")) {
            String str2 = statsReport.id;
            // An ssrc report whose id lacks "ssrc" falls through to the type checks below and
            // matches none of them.
            if (StringsKt.contains(str2, "ssrc", false)) {
                String str3 = statsReport.id;
                // These are two independent checks. An id containing both "send" and "recv" is
                // processed as both send and receive.
                if (StringsKt.contains(str3, "send", false)) {
                    processSendStats(statsReport);
                }
                String str4 = statsReport.id;
                if (!StringsKt.contains(str4, "recv", false)) {
                    return;
                }
                processReceiveStats(statsReport);
                return;
            }
        }
        if (Objects.equals(str, "VideoBwe")) {
            updateBandwidth(statsReport);
        } else if (!Objects.equals(str, "googCandidatePair")) {
        } else {
            updateCandidatePair(statsReport);
        }
    }

    public final void updateVideoReceive(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "googFrameHeightReceived":
                        this.receivedFrameHeight = value.value;
                        break;
                    case "googFrameRateDecoded":
                        this.decodedFrameRate = value.value;
                        break;
                    case "googFrameRateOutput":
                        this.outputFrameRate = value.value;
                        break;
                    // The counter receives the report's byte total. A value that parses to null is
                    // fed as 0.
                    case "bytesReceived": {
                        RateCounter rateCounter = this.videoReceiveCounter;
                        String raw = value.value;
                        Long parsed = StringsKt.toLongOrNull(raw);
                        rateCounter.update(parsed != null ? parsed.longValue() : 0);
                        this.videoReceiveRate = this.videoReceiveCounter.getRate();
                        break;
                    }
                    case "googDecodeMs":
                        this.decodeMs = value.value;
                        break;
                    case "googFrameWidthReceived":
                        this.receivedFrameWidth = value.value;
                        break;
                    case "googFrameRateReceived":
                        this.receivedFrameRate = value.value;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fields are applied in the order the report lists them. A key that appears twice in one
     * report leaves the last value.
     */
    public final void updateVideoSend(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "bytesSent": {
                        RateCounter rateCounter = this.videoSendCounter;
                        String raw = value.value;
                        Long parsed = StringsKt.toLongOrNull(raw);
                        rateCounter.update(parsed != null ? parsed.longValue() : 0);
                        this.videoSendRate = this.videoSendCounter.getRate();
                        break;
                    }
                    case "googFrameRateSent":
                        this.sentFrameRate = value.value;
                        break;
                    case "qpSum": {
                        // The old sum is shifted into previousQpSum before it is overwritten, so
                        // the QP delta only spans the last two reports that carry qpSum. An
                        // unparsable value stores 0.
                        this.previousQpSum = this.qpSum;
                        String raw = value.value;
                        Integer parsed = StringsKt.toIntOrNull(raw);
                        this.qpSum = parsed != null ? parsed.intValue() : 0;
                        break;
                    }
                    case "framesEncoded": {
                        // This works the same way as qpSum. Both must arrive in the same reports,
                        // or the two deltas in getAverageQp cover different intervals.
                        this.previousFramesEncoded = this.framesEncoded;
                        String raw = value.value;
                        Integer parsed = StringsKt.toIntOrNull(raw);
                        this.framesEncoded = parsed != null ? parsed.intValue() : 0;
                        break;
                    }
                    case "googFrameHeightInput":
                        this.inputFrameHeight = value.value;
                        break;
                    case "googFrameHeightSent":
                        this.sentFrameHeight = value.value;
                        break;
                    case "googAvgEncodeMs":
                        this.avgEncodeMs = value.value;
                        break;
                    case "googFrameWidthSent":
                        this.sentFrameWidth = value.value;
                        break;
                    case "googFrameRateInput":
                        this.inputFrameRate = value.value;
                        break;
                    case "googFrameWidthInput":
                        this.inputFrameWidth = value.value;
                        break;
                    case "googCodecName":
                        this.videoSendCodec = value.value;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public final void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }
}
