/*
 * Immutable message that holds one repeated list of EventIndices entries in items, and is built
 * only through EventBatchBuilder, whose buildPartial hands over the list. A shared defaultInstance
 * with an empty list serves as the prototype and the merge no-op marker. a(output) writes each
 * item under field number 1 and then the unknown fields, while b() computes the encoded size once
 * and caches it. The size and initialized caches start at -1, which means not yet computed.
 */
package com.yandex.metrica;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class EventBatch extends l implements EventBatchOrBuilder {
   private static final long serialVersionUID = 0L;
   private byte memoizedIsInitialized = -1;
   /**
    * Set directly by EventBatchBuilder.buildPartial, so it may be the same list object the builder
    * holds. The builder wraps its own list as unmodifiable, or copies it, before changing it.
    */
   List items;
   private int memoizedSize = -1;
   private static final EventBatch defaultInstance = new EventBatch();

   EventBatch(EventBatchBuilder builder) {
      super(builder);
   }

   private EventBatch() {
   }

   public static EventBatchBuilder newBuilder(EventBatch prototype) {
      return EventBatchBuilder.create().mergeFrom(prototype);
   }

   public static EventBatchBuilder newBuilder() {
      return EventBatchBuilder.create();
   }

   public EventBatchBuilder toBuilder() {
      return EventBatchBuilder.create().mergeFrom(this);
   }

   @Override
   public r$a r() {
      return EventBatchBuilder.create();
   }

   @Override
   public r t() {
      return defaultInstance;
   }

   @Override
   protected r$a a(l$b parent) {
      return new EventBatchBuilder(parent);
   }

   public static final g$a getDescriptor() {
      return ProtoDescriptors.eventBatchDescriptor;
   }

   public static EventBatch getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public void a(e output) throws IOException {
      // Fills memoizedSize before writing; the returned count is not used here.
      this.b();

      int index;
      for(index = 0; index < this.items.size(); ++index) {
         output.b(1, (s)this.items.get(index));
      }

      this.e_().a(output);
   }

   @Override
   public final boolean a() {
      byte initialized = this.memoizedIsInitialized;
      boolean result;
      // -1 means unchecked. The first call stores 1 and nothing here stores another value, so this
      // returns true in every case.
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
      int size = this.memoizedSize;
      if(size == -1) {
         size = 0;

         for(int index = 0; index < this.items.size(); ++index) {
            size += e.d(1, (s)this.items.get(index));
         }

         int total = size + this.e_().b();
         this.memoizedSize = total;
         size = total;
      }

      return size;
   }

   static {
      defaultInstance.items = Collections.emptyList();
   }

   @Override
   protected l$f b_() {
      return ProtoDescriptors.eventBatchFieldAccessorTable;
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
