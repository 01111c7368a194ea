/*
 * Holds no fields of its own: writing and sizing both go to this.e_(), and a() is always true.
 * Builders come from ReportItemBuilder, whose mergeFrom compares the argument by identity against
 * the static default instance.
 */
package com.yandex.metrica;

import java.io.IOException;

/**
 * The item message of a Report. It names no field, so all it reads stays in its unknown fields
 * and is written back as it came.
 */
public final class ReportItem extends l {
   private static final long serialVersionUID = 0L;
   /**
    * Created once at class load; ReportItemBuilder.mergeFrom skips merging only when handed this
    * exact object.
    */
   private static final ReportItem defaultInstance = new ReportItem();

   ReportItem(ReportItemBuilder builder) {
      super(builder);
   }

   private ReportItem() {
   }

   public static ReportItemBuilder newBuilder() {
      return ReportItemBuilder.create();
   }

   public ReportItemBuilder toBuilder() {
      return ReportItemBuilder.create().mergeFrom(this);
   }

   @Override
   public r$a r() {
      return ReportItemBuilder.create();
   }

   @Override
   public r t() {
      return defaultInstance;
   }

   @Override
   protected r$a a(l$b parent) {
      return new ReportItemBuilder(parent);
   }

   public static final g$a getDescriptor() {
      return ProtoDescriptors.reportItemDescriptor;
   }

   public static ReportItem getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public void a(e output) throws IOException {
      // Only this.e_() is written, so the size below counts the same bytes.
      this.e_().a(output);
   }

   @Override
   public final boolean a() {
      // With no required fields nothing can fail, so Report.a() never rejects a report because of
      // its items.
      return true;
   }

   @Override
   public int b() {
      // The size is this.e_().b() alone, matching what a(e) writes.
      return this.e_().b();
   }

   @Override
   protected l$f b_() {
      return ProtoDescriptors.reportItemFieldAccessorTable;
   }

   @Override
   public s$a s() {
      return this.toBuilder();
   }

   @Override
   protected Object writeReplace() {
      return super.writeReplace();
   }
}
