/*
 * Immutable message with two repeated int lists, packedValues as field 1 and values as field 2,
 * built through EventIndicesBuilder. b() computes the encoded size once and also caches each
 * list's data length. a(output) writes that length as a prefix before the list's elements, which
 * is why a(output) calls b() first. An empty list writes nothing, not even a tag, and unknown
 * fields follow both lists.
 */
package com.yandex.metrica;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class EventIndices extends l implements EventIndicesOrBuilder {
   private static final long serialVersionUID = 0L;
   List packedValues;
   List values;
   /**
    * Byte length of the field-1 elements alone, without tag or prefix; set by b() and read by
    * a(output).
    */
   private int memoizedPackedValuesSize = -1;
   private int memoizedValuesSize = -1;
   private byte memoizedIsInitialized = -1;
   private int memoizedSerializedSize = -1;
   private static final EventIndices defaultInstance = new EventIndices();

   EventIndices(EventIndicesBuilder builder) {
      super(builder);
   }

   private EventIndices() {
   }

   public static EventIndicesBuilder newBuilder() {
      return EventIndicesBuilder.create();
   }

   public EventIndicesBuilder toBuilder() {
      return EventIndicesBuilder.create().mergeFrom(this);
   }

   @Override
   public r$a r() {
      return EventIndicesBuilder.create();
   }

   @Override
   public r t() {
      return defaultInstance;
   }

   @Override
   protected r$a a(l$b parent) {
      return new EventIndicesBuilder(parent);
   }

   public static final g$a getDescriptor() {
      return ProtoDescriptors.eventIndicesDescriptor;
   }

   public static EventIndices getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public void a(e output) throws IOException {
      // Required: without it, the length prefixes below would be written as the initial -1 on a
      // first call.
      this.b();
      if(this.getPackedValuesList().size() > 0) {
         // Tag 10 is field 1 with wire type 2 (length-delimited); 18 below is field 2 with the
         // same wire type.
         output.k(10);
         output.k(this.memoizedPackedValuesSize);
      }

      int index;
      for(index = 0; index < this.packedValues.size(); ++index) {
         output.a(((Integer)this.packedValues.get(index)).intValue());
      }

      if(this.getValuesList().size() > 0) {
         output.k(18);
         output.k(this.memoizedValuesSize);
      }

      for(index = 0; index < this.values.size(); ++index) {
         output.a(((Integer)this.values.get(index)).intValue());
      }

      this.e_().a(output);
   }

   @Override
   public final boolean a() {
      byte initialized = this.memoizedIsInitialized;
      boolean result;
      // -1 means unchecked. Only 1 is ever stored, so this always returns true.
      if(initialized != -1) {
         if(initialized == 1) {
            result = true;
         } else {
            result = false;
         }
      } else {
         this.memoizedIsInitialized = 1;
         result = true;
      }

      return result;
   }

   @Override
   public int b() {
      int size = this.memoizedSerializedSize;
      if(size == -1) {
         int packedDataSize = 0;

         int index;
         for(index = 0; index < this.packedValues.size(); ++index) {
            packedDataSize += e.h(((Integer)this.packedValues.get(index)).intValue());
         }

         // A non-empty list adds one byte for its tag plus e.h of the data length for its prefix.
         // An empty list adds nothing, matching what a(output) skips.
         int total = packedDataSize;
         if(!this.getPackedValuesList().isEmpty()) {
            total = packedDataSize + 1 + e.h(packedDataSize);
         }

         this.memoizedPackedValuesSize = packedDataSize;

         int valuesDataSize = 0;
         for(index = 0; index < this.values.size(); ++index) {
            valuesDataSize += e.h(((Integer)this.values.get(index)).intValue());
         }

         total += valuesDataSize;
         if(!this.getValuesList().isEmpty()) {
            total = total + 1 + e.h(valuesDataSize);
         }

         this.memoizedValuesSize = valuesDataSize;
         // Unknown fields are counted last, as a(output) writes them last. The sum is cached so
         // later calls skip both loops.
         size = total + this.e_().b();
         this.memoizedSerializedSize = size;
         return size;
      } else {
         return size;
      }
   }

   static {
      // The default instance needs non-null empty lists because b() and a(output) iterate them
      // without null checks.
      defaultInstance.packedValues = Collections.emptyList();
      defaultInstance.values = Collections.emptyList();
   }

   @Override
   protected l$f b_() {
      return ProtoDescriptors.eventIndicesFieldAccessorTable;
   }

   public List getPackedValuesList() {
      return this.packedValues;
   }

   public List getValuesList() {
      return this.values;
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
