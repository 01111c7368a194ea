/*
 * Creates each message type's g$a and l$f once, as static finals. Report, ReportItem and
 * ReportItemBuilder return them from their descriptor and accessor-table methods.
 */
package com.yandex.metrica;

/**
 * The descriptor and field-accessor table of each hand-written message type.
 */
final class ProtoDescriptors {
    /**
     * Each l$f is built from the g$a declared just above it; Java rejects a forward reference
     * between static fields, so each pair must keep this order.
     */
    static final g$a eventBatchDescriptor = new g$a("EventBatch");
    static final l$f eventBatchFieldAccessorTable = new l$f(eventBatchDescriptor);
    static final g$a eventIndicesDescriptor = new g$a("EventIndices");
    static final l$f eventIndicesFieldAccessorTable = new l$f(eventIndicesDescriptor);
    static final g$a reportDescriptor = new g$a("Report");
    static final l$f reportFieldAccessorTable = new l$f(reportDescriptor);
    static final g$a reportItemDescriptor = new g$a("ReportItem");
    static final l$f reportItemFieldAccessorTable = new l$f(reportItemDescriptor);

    /**
     * Private constructor, because the class only holds static fields.
     */
    private ProtoDescriptors() {
    }
}
