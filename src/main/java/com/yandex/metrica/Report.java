/*
 * Holds one Report message: a list of items plus six optional scalars, each marked in bitField.
 * Instances come from ReportBuilder or from the shared default instance, whose fields the static
 * block fills. a(e) first fills the cached size. It then writes the items and the set scalars in
 * rising field-number order, and last hands the output to this.e_(). b() sums and caches the size.
 * a() caches whether every item passes its own a(). Text fields may hold a String or a ByteString,
 * and toBytes and toText convert them as each is needed.
 */
package com.yandex.metrica;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Message with repeated items as field 2 and the scalars name 3, timestampMicros 4,
 * durationMicros 5, value 6 (a double), kind 7 and label 8. Presence bits: 1 name, 2
 * timestampMicros, 4 durationMicros, 8 value, 16 kind, 32 label.
 */
public final class Report extends l implements ReportOrBuilder {
   private static final long serialVersionUID = 0L;
   /**
    * Read by the has methods; a field whose bit is clear is neither written nor counted in the
    * size, even if it holds a value. Items have no bit and count whenever the list is non-empty.
    */
   int bitField;
   /**
    * Raw List: a(e) and b() cast each element to s and a() casts it to ReportItem, so every
    * element must be both.
    */
   List items;
   /**
    * A String when set by the builder, a ByteString when read from the wire.
    */
   Object name;
   /**
    * Written and sized only when bit 2 is set; getTimestampMicros returns the stored value, 0 by
    * default, whether or not the bit is set.
    */
   long timestampMicros;
   long durationMicros;
   double value;
   /**
    * Kept only as a ByteString and written as is, unlike name and label.
    */
   ByteString kind;
   Object label;
   /**
    * -1 means not yet computed; a() then stores 1 for true or 0 for false.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * -1 until b() first runs; after that the sum is returned as is, so the fields must not change
    * once the size has been taken.
    */
   private int memoizedSize = -1;
   /**
    * Made with the private constructor; its object fields stay null until the static block near
    * the end of the class runs.
    */
   private static final Report defaultInstance = new Report();

   Report(ReportBuilder builder) {
      super(builder);
   }

   private Report() {
   }

   public static ReportBuilder newBuilder() {
      return ReportBuilder.create();
   }

   public ReportBuilder toBuilder() {
      return ReportBuilder.create().mergeFrom(this);
   }

   @Override
   public r$a r() {
      return ReportBuilder.create();
   }

   @Override
   public r t() {
      return defaultInstance;
   }

   @Override
   protected r$a a(l$b parent) {
      return new ReportBuilder(parent);
   }

   public static final g$a getDescriptor() {
      return ProtoDescriptors.reportDescriptor;
   }

   public static Report getDefaultInstance() {
      return defaultInstance;
   }

   /**
    * Passes a ByteString through and encodes a String as UTF-8, e.g. "ab" becomes two bytes; any
    * other type fails the cast with ClassCastException.
    */
   private static ByteString toBytes(Object text) {
      return text instanceof ByteString ? (ByteString)text : ByteString.copyFromUtf8((String)text);
   }

   /**
    * Does the reverse of toBytes, decoding UTF-8 on every call without storing the result back, so
    * repeated getName calls decode again.
    */
   private static String toText(Object text) {
      return text instanceof ByteString ? ((ByteString)text).toStringUtf8() : (String)text;
   }

   public boolean hasName() {
      return (this.bitField & 1) == 1;
   }

   public String getName() {
      return toText(this.name);
   }

   public boolean hasTimestampMicros() {
      return (this.bitField & 2) == 2;
   }

   public long getTimestampMicros() {
      return this.timestampMicros;
   }

   public boolean hasDurationMicros() {
      return (this.bitField & 4) == 4;
   }

   public long getDurationMicros() {
      return this.durationMicros;
   }

   public boolean hasValue() {
      return (this.bitField & 8) == 8;
   }

   public double getValue() {
      return this.value;
   }

   public boolean hasKind() {
      return (this.bitField & 16) == 16;
   }

   public ByteString getKind() {
      return this.kind;
   }

   public boolean hasLabel() {
      return (this.bitField & 32) == 32;
   }

   public String getLabel() {
      return toText(this.label);
   }

   @Override
   public void a(e output) throws IOException {
      // Called only for its side effect of filling memoizedSize before anything is written.
      this.b();

      // Fields go out in rising number order, items (2) through label (8); the order of these
      // blocks is the byte order of the output.
      for(int index = 0; index < this.items.size(); ++index) {
         output.b(2, (s)this.items.get(index));
      }

      if(this.hasName()) {
         output.a(3, toBytes(this.name));
      }

      if(this.hasTimestampMicros()) {
         output.a(4, this.timestampMicros);
      }

      if(this.hasDurationMicros()) {
         output.a(5, this.durationMicros);
      }

      if(this.hasValue()) {
         // value is a double, so the double overload of output.a is the one chosen.
         output.a(6, this.value);
      }

      if(this.hasKind()) {
         output.a(7, this.kind);
      }

      if(this.hasLabel()) {
         output.a(8, toBytes(this.label));
      }

      this.e_().a(output);
   }

   @Override
   public final boolean a() {
      // After the first call the answer comes from the cache: 1 is true, 0 is false.
      byte initialized = this.memoizedIsInitialized;
      if(initialized != -1) {
         return initialized == 1;
      }

      // Only items are checked and no scalar is required, so a Report with no items always passes.
      for(int index = 0; index < this.items.size(); ++index) {
         if(!((ReportItem)this.items.get(index)).a()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }

      this.memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public int b() {
      // Computed once; later calls return the cached sum even if fields have changed since.
      int size = this.memoizedSize;
      if(size == -1) {
         size = 0;

         for(int index = 0; index < this.items.size(); ++index) {
            size += e.d(2, (s)this.items.get(index));
         }

         // Each field that is set adds e.d of its number and value, and fields that are not set
         // add nothing, so the empty default instance sums to this.e_().b() alone.
         if(this.hasName()) {
            size += e.d(3, toBytes(this.name));
         }

         if(this.hasTimestampMicros()) {
            size += e.d(4, this.timestampMicros);
         }

         if(this.hasDurationMicros()) {
            size += e.d(5, this.durationMicros);
         }

         if(this.hasValue()) {
            size += e.d(6, this.value);
         }

         if(this.hasKind()) {
            size += e.d(7, this.kind);
         }

         if(this.hasLabel()) {
            size += e.d(8, toBytes(this.label));
         }

         size += this.e_().b();
         this.memoizedSize = size;
      }

      return size;
   }

   static {
      // Empty list and empty text, so the default instance's getters return "" or
      // ByteString.EMPTY, never null.
      defaultInstance.items = Collections.emptyList();
      defaultInstance.name = "";
      defaultInstance.kind = ByteString.EMPTY;
      defaultInstance.label = "";
   }

   @Override
   protected l$f b_() {
      return ProtoDescriptors.reportFieldAccessorTable;
   }

   @Override
   public s$a s() {
      // Returns a new builder seeded from this message, the same as toBuilder.
      return this.toBuilder();
   }

   @Override
   protected Object writeReplace() {
      return super.writeReplace();
   }
}
