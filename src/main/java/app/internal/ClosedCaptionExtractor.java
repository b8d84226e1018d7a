/*
 * Turns caption payloads into samples, with one output track for each configured caption format.
 * createTracks fills the outputs array and checks each format's mime type. consumeCaptionData
 * passes that same array to CaptionReader, so createTracks runs first.
 */
package app.internal;

import java.util.List;

public final class ClosedCaptionExtractor {
    public final List closedCaptionFormats;
    public final com.google.android.gms.internal.ads.j_2[] outputs;

    public ClosedCaptionExtractor(List list) {
        this.closedCaptionFormats = list;
        this.outputs = new com.google.android.gms.internal.ads.j_2[list.size()];
    }

    public final void consumeCaptionData(long j, ByteReader reader) {
        // The header is two 4-byte ints plus one byte, so payloads shorter than 9 bytes are
        // ignored.
        if (reader.remaining() >= 9) {
            int code = reader.readInt();
            int identifier = reader.readInt();
            int type = reader.readUnsignedByte();
            // Only a payload with exactly these three header values is handed on, with the reader
            // already positioned past its 9 header bytes.
            if (code == 434 && identifier == 1195456820 && type == 3) {
                CaptionReader.consume(j, reader, this.outputs);
            }
        }
    }

    public final void createTracks(ExtractorOutputs extractorOutput, TrackIds ids) {
        for (int i = 0; i < this.outputs.length; i++) {
            // ids advances before each track, and the new track id creates an output of type 3.
            ids.nextId();
            com.google.android.gms.internal.ads.j_2 output = extractorOutput.track(ids.trackId(), 3);
            MediaFormat format = (MediaFormat) this.closedCaptionFormats.get(i);
            String str = format.mimeType;
            // hh.f rejects any format whose mime type is not one of the two caption types.
            com.google.android.gms.internal.ads.hh.f("application/cea-608".equals(str) || "application/cea-708".equals(str), "Invalid closed caption mime type provided: ".concat(String.valueOf(str)));
            // Only id, mime type, selection flags, language, channel and initialization data are
            // copied into the format that goes to the track.
            FormatBuilder builder = new FormatBuilder();
            builder.id = ids.formatId();
            builder.mimeType = str;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.channel = format.channel;
            builder.initializationData = format.initializationData;
            output.d(new MediaFormat(builder));
            this.outputs[i] = output;
        }
    }
}
