/*
 * Round-trips the protocol messages through bytes and checks what parsing keeps. Messages are
 * built with builders, serialized with toByteArray, and read back through a fresh builder's
 * mergeFrom and build, the path parseBatch and parseReport share. Raw CodedOutputStream writes
 * supply encodings the setters don't produce: an unpacked repeated field and a ReportItem field.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MessagesTest {

    /**
     * Covers both repeated kinds. The first item mixes packed values 1 and 300 with a plain -5,
     * and the second holds only a plain value, so its packed list must come back empty. 300 takes
     * two varint bytes.
     */
    private static EventBatch sampleBatch() {
        return EventBatch.newBuilder()
                .addItems(EventIndices.newBuilder().addPackedValue(1).addPackedValue(300).addValue(-5).build())
                .addItems(EventIndices.newBuilder().addValue(7).build())
                .build();
    }

    /**
     * Parsing errors come out of mergeFrom as InvalidProtocolBufferException with no throws
     * clause, which truncatedBytesFailToParse relies on.
     */
    private static EventBatch parseBatch(byte[] bytes) {
        EventBatchBuilder builder = EventBatch.newBuilder();
        builder.mergeFrom(bytes);
        return builder.build();
    }

    @Test
    public void eventBatchSerializesAndParsesBack() {
        EventBatch parsed = parseBatch(sampleBatch().toByteArray());

        assertEquals(2, parsed.items.size());
        EventIndices first = (EventIndices) parsed.items.get(0);
        EventIndices second = (EventIndices) parsed.items.get(1);
        assertEquals(Arrays.asList(1, 300), first.getPackedValuesList());
        assertEquals(Arrays.asList(-5), first.getValuesList());
        assertEquals(Collections.emptyList(), second.getPackedValuesList());
        assertEquals(Arrays.asList(7), second.getValuesList());
    }

    @Test
    public void unpackedValuesParseLikePackedOnes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        // Field 1 is written twice as separate tagged varints, with field 2 between them. The
        // parser must still gather 1 and 300 into the packed list in order.
        output.writeInt32(1, 1);
        output.writeInt32(2, -5);
        output.writeInt32(1, 300);
        // CodedOutputStream buffers its writes, so without flush the array read below would be
        // empty.
        output.flush();

        EventIndicesBuilder builder = EventIndices.newBuilder();
        builder.mergeFrom(bytes.toByteArray());
        EventIndices parsed = builder.build();

        assertEquals(Arrays.asList(1, 300), parsed.getPackedValuesList());
        assertEquals(Arrays.asList(-5), parsed.getValuesList());
    }

    @Test
    public void truncatedBytesFailToParse() {
        byte[] bytes = sampleBatch().toByteArray();
        // The last byte belongs to the final nested item, so the cut leaves a length prefix
        // promising more bytes than remain.
        byte[] truncated = Arrays.copyOf(bytes, bytes.length - 1);

        assertThrows(InvalidProtocolBufferException.class, () -> parseBatch(truncated));
    }

    /**
     * ReportItem is built here only from bytes: field 1 is written as an int32 and merged into an
     * empty builder. Later checks compare items by their bytes.
     */
    private static ReportItem itemWithField(int value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        output.writeInt32(1, value);
        output.flush();
        ReportItemBuilder builder = ReportItem.newBuilder();
        builder.mergeFrom(bytes.toByteArray());
        return builder.build();
    }

    private static Report parseReport(byte[] bytes) {
        ReportBuilder builder = Report.newBuilder();
        builder.mergeFrom(bytes);
        return builder.build();
    }

    @Test
    public void reportSerializesAndParsesBack() throws Exception {
        ReportItem item = itemWithField(42);
        // The values probe encodings: a timestamp beyond 32 bits, a negative duration, bytes 0 and
        // 0xff that are not text, and a default item with no fields.
        Report report = Report.newBuilder()
                .addItems(item)
                .addItems(ReportItem.getDefaultInstance())
                .setName("play")
                .setTimestampMicros(1_700_000_000_000_000L)
                .setDurationMicros(-3)
                .setValue(2.5)
                .setKind(ByteString.copyFrom(new byte[]{0, (byte) 0xff}))
                .setLabel("coub")
                .build();

        Report parsed = parseReport(report.toByteArray());
        ReportBuilder builder = parsed.toBuilder();

        assertEquals(2, builder.getItemsCount());
        assertArrayEquals(item.toByteArray(), builder.getItems(0).toByteArray());
        assertEquals("play", parsed.getName());
        assertEquals(1_700_000_000_000_000L, parsed.getTimestampMicros());
        assertEquals(-3, parsed.getDurationMicros());
        assertEquals(2.5, parsed.getValue(), 0);
        assertEquals(ByteString.copyFrom(new byte[]{0, (byte) 0xff}), parsed.getKind());
        assertEquals("coub", parsed.getLabel());
    }

    @Test
    public void unsetReportFieldsStayUnset() {
        // Only name and value are set, so each has-method must tell an unset field from one
        // holding its default.
        Report parsed = parseReport(Report.newBuilder().setName("play").setValue(1).build().toByteArray());

        assertTrue(parsed.hasName());
        assertTrue(parsed.hasValue());
        assertFalse(parsed.hasTimestampMicros());
        assertFalse(parsed.hasDurationMicros());
        assertFalse(parsed.hasKind());
        assertFalse(parsed.hasLabel());
    }

    @Test
    public void reportMergeOverwritesOnlyFieldsSetOnOther() throws Exception {
        ReportBuilder builder = Report.newBuilder().addItems(itemWithField(1)).setName("a").setLabel("kept").setValue(1);
        Report other = Report.newBuilder().addItems(itemWithField(2)).setName("b").build();

        // Name is replaced because other sets it, label and value are kept because other leaves
        // them unset, and other's item is appended, giving items 1 then 2.
        Report merged = builder.mergeFrom(other).build();

        assertEquals("b", merged.getName());
        assertEquals("kept", merged.getLabel());
        assertEquals(1, merged.getValue(), 0);
        assertFalse(merged.hasTimestampMicros());
        assertEquals(2, merged.items.size());
        assertArrayEquals(itemWithField(2).toByteArray(), ((ReportItem) merged.items.get(1)).toByteArray());
    }
}
