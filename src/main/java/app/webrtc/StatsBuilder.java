/*
 * Turns a stream of WebRTC StatsReport objects into a multi-line text summary of connection, video
 * and audio figures. addReport routes each report by its type and id to one update method. That
 * method copies named values into string fields, or feeds parsed byte counts into a per-stream
 * RateCounter and stores the rate string it returns. buildSummary later reads all those fields,
 * and the QP average from the stored encoder counters, into one string. State carries over between
 * reports: each field keeps the last value seen, and the encoder counters keep the prior totals so
 * the QP figure covers the latest interval.
 */
package app.webrtc;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.webrtc.StatsReport;

import kotlin.text.StringsKt;

public final class StatsBuilder {

    /**
     * Latest qpSum parsed from a video send report; 0 until one arrives or when the text does not
     * parse as an int.
     */
    public int qpSum;

    public int framesEncoded;

    /**
     * The qpSum value seen just before the current one; it is shifted from qpSum in
     * updateVideoSend before qpSum is overwritten.
     */
    public int previousQpSum;

    public int previousFramesEncoded;

    /**
     * Gates only the audio lines of buildSummary; audio reports are still parsed while this is
     * false.
     */
    public boolean audioEnabled = true;

    /**
     * Gates only the video lines of buildSummary; video reports are still parsed while this is
     * false.
     */
    public boolean videoEnabled = true;

    /**
     * String fields hold either a value's text as reported or a formatted rate, and stay "" until
     * a matching report arrives, which shows as an empty slot in the summary.
     */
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

    /**
     * Each counter is final and tied to one direction and stream kind, so the same instance
     * receives every byte count for that stream across reports.
     */
    @NotNull
    public final RateCounter audioReceiveCounter = new RateCounter();

    @NotNull
    public final RateCounter audioSendCounter = new RateCounter();

    @NotNull
    public final RateCounter connReceiveCounter = new RateCounter();

    @NotNull
    public final RateCounter connSendCounter = new RateCounter();

    @NotNull
    public final RateCounter videoReceiveCounter = new RateCounter();

    @NotNull
    public final RateCounter videoSendCounter = new RateCounter();

    /** Average QP per frame encoded since the previous report. */
    public final int getAverageQp() {
        // With qpSum 1200, previousQpSum 1000, framesEncoded 110 and previousFramesEncoded 100,
        // the result is 200 / 10 = 20; integer division drops any fraction.
        int frameCount = this.framesEncoded - this.previousFramesEncoded;
        int qpDelta = this.qpSum - this.previousQpSum;
        // No frames encoded in the interval, including before any report, yields 0 rather than a
        // division by zero.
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
        // The connection line is always present; with rttMs "35" and candidate types "host" and
        // "srflx" over "udp" it reads "CN 35ms | host->srflx/udp | (s)… | (r)…".
        String summary = String.format("(cpu)%1d%%", 0) + String.format("\nCN %sms | %s->%s/%s | (s)%s | (r)%s", this.rttMs, this.localCandidateType, this.remoteCandidateType, this.transportType, this.connSendRate, this.connReceiveRate);
        if (this.videoEnabled) {
            // The frame count printed beside AvgQP is the same framesEncoded delta that
            // getAverageQp divides by.
            int averageQp = getAverageQp();
            summary = summary + String.format("\nVS (input) %sx%s@%sfps | (sent) %sx%s@%sfps\nVS (enc) %s/%s | (sent) %s/%s | %sms | %s\nAvgQP (past %d encoded frames) = %d", this.inputFrameWidth, this.inputFrameHeight, this.inputFrameRate, this.sentFrameWidth, this.sentFrameHeight, this.sentFrameRate, this.actualEncBitrate, this.targetEncBitrate, this.videoSendRate, this.availableSendBandwidth, this.avgEncodeMs, this.videoSendCodec, this.framesEncoded - this.previousFramesEncoded, averageQp) + String.format("\nVR (recv) %sx%s@%sfps | (decoded)%s | (output)%sfps | %s/%s | %sms", this.receivedFrameWidth, this.receivedFrameHeight, this.receivedFrameRate, this.decodedFrameRate, this.outputFrameRate, this.videoReceiveRate, this.availableReceiveBandwidth, this.decodeMs);
        }
        // Audio send and receive lines follow the video lines, so the order of sections stays
        // fixed whichever flags are on.
        if (this.audioEnabled) {
            summary = summary + String.format("\nAS %s | %s", this.audioSendRate, this.audioSendCodec) + String.format("\nAR %s | %s | %sms | (expandrate)%s", this.audioReceiveRate, this.audioReceiveCodec, this.audioCurrentDelayMs, this.audioExpandRate);
        }
        return summary;
    }

    /**
     * Fills the audio receive fields from a report that processReceiveStats has judged to be
     * audio; names not listed leave every field untouched.
     */
    public final void updateAudioReceive(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            // Switching on a null String throws NullPointerException, so values without a name are
            // skipped first.
            if (name != null) {
                switch (name) {
                    case "googSpeechExpandRate":
                        this.audioExpandRate = value.value;
                        break;
                    case "googCurrentDelayMs":
                        this.audioCurrentDelayMs = value.value;
                        break;
                    case "bytesReceived": {
                        // Text that does not parse as a long feeds 0 to the counter instead of
                        // being skipped.
                        Long parsed = StringsKt.toLongOrNull(value.value);
                        this.audioReceiveCounter.update(parsed != null ? parsed.longValue() : 0);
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

    /**
     * Uses Objects.equals rather than a switch, so a null name matches neither key and needs no
     * separate check.
     */
    public final void updateAudioSend(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (Objects.equals(name, "googCodecName")) {
                this.audioSendCodec = value.value;
            } else if (Objects.equals(name, "bytesSent")) {
                // As with the other byte counts, unparsable text is passed to the counter as 0.
                Long parsed = StringsKt.toLongOrNull(value.value);
                this.audioSendCounter.update(parsed != null ? parsed.longValue() : 0);
                this.audioSendRate = this.audioSendCounter.getRate();
            }
        }
    }

    /**
     * Reads the four bandwidth figures from a VideoBwe report, parsing each as a double and
     * storing RateCounter.formatBitrate's text; unparsable text is formatted as 0.0.
     */
    public final void updateBandwidth(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "googAvailableReceiveBandwidth": {
                        Double parsed = StringsKt.toDoubleOrNull(value.value);
                        this.availableReceiveBandwidth = RateCounter.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googAvailableSendBandwidth": {
                        Double parsed = StringsKt.toDoubleOrNull(value.value);
                        this.availableSendBandwidth = RateCounter.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googActualEncBitrate": {
                        Double parsed = StringsKt.toDoubleOrNull(value.value);
                        this.actualEncBitrate = RateCounter.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    case "googTargetEncBitrate": {
                        Double parsed = StringsKt.toDoubleOrNull(value.value);
                        this.targetEncBitrate = RateCounter.formatBitrate(parsed != null ? parsed.doubleValue() : 0.0d);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads connection figures from a candidate pair report, but only when that pair is marked
     * active.
     */
    public final void updateCandidatePair(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        StatsReport.Value activeConnection = null;
        for (StatsReport.Value value : values) {
            if (Objects.equals(value.name, "googActiveConnection")) {
                activeConnection = value;
                break;
            }
        }
        // Only the exact text "true" counts; a missing flag or any other value ignores the whole
        // report, so fields and the shared send and receive counters keep what the last active
        // pair gave them.
        if (Objects.equals(activeConnection != null ? activeConnection.value : null, "true")) {
            for (StatsReport.Value value : values) {
                String name = value.name;
                if (name != null) {
                    switch (name) {
                        case "bytesSent": {
                            Long parsed = StringsKt.toLongOrNull(value.value);
                            this.connSendCounter.update(parsed != null ? parsed.longValue() : 0);
                            this.connSendRate = this.connSendCounter.getRate();
                            break;
                        }
                        case "googLocalCandidateType":
                            this.localCandidateType = value.value;
                            break;
                        case "googTransportType":
                            this.transportType = value.value;
                            break;
                        case "googRtt":
                            this.rttMs = value.value;
                            break;
                        case "googRemoteCandidateType":
                            this.remoteCandidateType = value.value;
                            break;
                        case "bytesReceived": {
                            Long parsed = StringsKt.toLongOrNull(value.value);
                            this.connReceiveCounter.update(parsed != null ? parsed.longValue() : 0);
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
     * Decides whether an inbound ssrc report describes video or audio by the presence of a marker
     * value in it.
     */
    public final void processReceiveStats(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        StatsReport.Value videoValue = null;
        for (StatsReport.Value value : values) {
            if (Objects.equals(value.name, "googFrameWidthReceived")) {
                videoValue = value;
                break;
            }
        }
        StatsReport.Value audioValue = null;
        for (StatsReport.Value value : values) {
            if (Objects.equals(value.name, "audioOutputLevel")) {
                audioValue = value;
                break;
            }
        }
        // A report carrying both markers is treated as video only; one carrying neither is
        // ignored.
        if (videoValue != null) {
            updateVideoReceive(statsReport);
        } else if (audioValue != null) {
            updateAudioReceive(statsReport);
        }
    }

    /**
     * Same routing for outbound reports, using googFrameRateSent as the video marker and
     * audioInputLevel as the audio marker.
     */
    public final void processSendStats(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        StatsReport.Value videoValue = null;
        for (StatsReport.Value value : values) {
            if (Objects.equals(value.name, "googFrameRateSent")) {
                videoValue = value;
                break;
            }
        }
        StatsReport.Value audioValue = null;
        for (StatsReport.Value value : values) {
            if (Objects.equals(value.name, "audioInputLevel")) {
                audioValue = value;
                break;
            }
        }
        if (videoValue != null) {
            updateVideoSend(statsReport);
        } else if (audioValue != null) {
            updateAudioSend(statsReport);
        }
    }

    /**
     * Entry point for each report; only ssrc reports whose id contains "ssrc", VideoBwe and
     * googCandidatePair reports change any state.
     */
    public final void addReport(@NotNull StatsReport statsReport) {
        String type = statsReport.type;
        if (Objects.equals(type, "ssrc")) {
            if (statsReport.id.contains("ssrc")) {
                // The send and receive checks are independent, so an id containing both "send" and
                // "recv" is processed both ways.
                if (statsReport.id.contains("send")) {
                    processSendStats(statsReport);
                }
                // Ssrc reports end here whether or not they were processed; one whose id lacks
                // "ssrc" falls through and matches neither check below.
                if (!statsReport.id.contains("recv")) {
                    return;
                }
                processReceiveStats(statsReport);
                return;
            }
        }
        if (Objects.equals(type, "VideoBwe")) {
            updateBandwidth(statsReport);
        } else if (Objects.equals(type, "googCandidatePair")) {
            updateCandidatePair(statsReport);
        }
    }

    /**
     * Fills the video receive fields from a report that processReceiveStats has judged to be
     * video; the stored rate comes from videoReceiveCounter.
     */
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
                    case "bytesReceived": {
                        Long parsed = StringsKt.toLongOrNull(value.value);
                        this.videoReceiveCounter.update(parsed != null ? parsed.longValue() : 0);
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
     * Fills the video send fields, including the two encoder counters that getAverageQp and
     * buildSummary read.
     */
    public final void updateVideoSend(StatsReport statsReport) {
        StatsReport.Value[] values = statsReport.values;
        for (StatsReport.Value value : values) {
            String name = value.name;
            if (name != null) {
                switch (name) {
                    case "bytesSent": {
                        Long parsed = StringsKt.toLongOrNull(value.value);
                        this.videoSendCounter.update(parsed != null ? parsed.longValue() : 0);
                        this.videoSendRate = this.videoSendCounter.getRate();
                        break;
                    }
                    case "googFrameRateSent":
                        this.sentFrameRate = value.value;
                        break;
                    case "qpSum": {
                        // The old sum must be saved before parsing, otherwise the delta would
                        // always be zero; an unparsable value sets qpSum to 0, so the next delta
                        // can be negative.
                        this.previousQpSum = this.qpSum;
                        Integer parsed = StringsKt.toIntOrNull(value.value);
                        this.qpSum = parsed != null ? parsed.intValue() : 0;
                        break;
                    }
                    case "framesEncoded": {
                        // Shifted just like qpSum; the shift happens each time the key appears, so
                        // both counters move forward only together when a report carries both.
                        this.previousFramesEncoded = this.framesEncoded;
                        Integer parsed = StringsKt.toIntOrNull(value.value);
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

    /**
     * Changes only which lines buildSummary includes; it takes effect on the next call.
     */
    public final void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    /**
     * Likewise only affects the next buildSummary, including whether the AvgQP line appears.
     */
    public final void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }
}
