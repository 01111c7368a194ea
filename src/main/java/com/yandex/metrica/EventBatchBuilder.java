/*
 * Builds EventBatch messages. The items live either in a plain list or, once getItemsFieldBuilder
 * has run, in a w instance that replaces it, leaving items null. Bit 0 of bitField marks items as
 * a private ArrayList that may change in place. When that bit is clear the list may be shared with
 * a built message or another batch, so it is copied before any add. Items come from addItems, from
 * merging another EventBatch or from parsing a stream, and buildPartial hands the list to a new
 * EventBatch.
 */
package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatchBuilder extends l$a implements EventBatchOrBuilder {
   private int bitField;
   private List items;
   private w repeatedFieldBuilder;

   EventBatchBuilder() {
      this.items = Collections.emptyList();
      this.maybeForceBuilderInitialization();
   }

   EventBatchBuilder(l$b parent) {
      super(parent);
      this.items = Collections.emptyList();
      this.maybeForceBuilderInitialization();
   }

   static EventBatchBuilder create() {
      return new EventBatchBuilder();
   }

   @Override
   protected l$f d() {
      return ProtoDescriptors.eventBatchFieldAccessorTable;
   }

   private void maybeForceBuilderInitialization() {
      if(l.a_4) {
         this.getItemsFieldBuilder();
      }

   }

   private void ensureItemsIsMutable() {
      // Copy-on-write. After buildPartial clears bit 0, the next addItems copies the now
      // unmodifiable list into a new ArrayList instead of altering the built message's list.
      if((this.bitField & 1) != 1) {
         this.items = new ArrayList(this.items);
         this.bitField |= 1;
      }

   }

   private w getItemsFieldBuilder() {
      if(this.repeatedFieldBuilder == null) {
         // Hands the current list and its mutable flag to w, then nulls items, so every later
         // access must go through repeatedFieldBuilder.
         this.repeatedFieldBuilder = new w(this.items, (this.bitField & 1) == 1, this.B(), this.A());
         this.items = null;
      }

      return this.repeatedFieldBuilder;
   }

   @Override
   public a$a a(d input, ExtensionRegistryLite registry) {
      return this.mergeFrom(input, registry);
   }

   @Override
   public a$a a(r other) {
      return this.mergeFrom(other);
   }

   public EventBatchBuilder addItems(EventIndices item) {
      // The null check applies only in plain-list mode; with repeatedFieldBuilder set, the item is
      // passed to it unchecked here.
      if(this.repeatedFieldBuilder == null) {
         if(item == null) {
            throw new NullPointerException();
         }

         this.ensureItemsIsMutable();
         this.items.add(item);
         this.C();
      } else {
         this.repeatedFieldBuilder.a(item);
      }

      return this;
   }

   public EventBatchBuilder mergeFrom(EventBatch other) {
      if(other != EventBatch.getDefaultInstance()) {
         if(this.repeatedFieldBuilder == null) {
            if(!other.items.isEmpty()) {
               // An empty target adopts other's list without copying and clears bit 0, so a later
               // add copies it first rather than changing other.
               if(this.items.isEmpty()) {
                  this.items = other.items;
                  this.bitField = this.bitField & -2;
               } else {
                  this.ensureItemsIsMutable();
                  this.items.addAll(other.items);
               }

               this.C();
            }
         } else if(!other.items.isEmpty()) {
            // When d() is true the w instance is dropped and other's list is adopted as in the
            // plain path. It is recreated only if l.a_4 is set.
            if(this.repeatedFieldBuilder.d()) {
               this.repeatedFieldBuilder.b();
               this.repeatedFieldBuilder = null;
               this.items = other.items;
               this.bitField = this.bitField & -2;
               this.repeatedFieldBuilder = l.a_4?this.getItemsFieldBuilder():null;
            } else {
               this.repeatedFieldBuilder.a(other.items);
            }
         }

         this.c(other.e_());
      }

      return this;
   }

   public EventBatchBuilder mergeFrom(r other) {
      EventBatchBuilder result;
      if(other instanceof EventBatch) {
         result = this.mergeFrom((EventBatch)other);
      } else {
         super.a(other);
         result = this;
      }

      return result;
   }

   @Override
   public final boolean a() {
      return true;
   }

   @Override
   public a$a b() {
      return this.cloneBuilder();
   }

   @Override
   public b$a b(d input, ExtensionRegistryLite registry) {
      return this.mergeFrom(input, registry);
   }

   @Override
   public b$a c() {
      return this.cloneBuilder();
   }

   @Override
   public r$a c(r other) {
      return this.mergeFrom(other);
   }

   @Override
   public s$a c(d input, ExtensionRegistryLite registry) {
      return this.mergeFrom(input, registry);
   }

   @Override
   public Object clone() {
      return this.cloneBuilder();
   }

   public EventBatchBuilder mergeFrom(d input, ExtensionRegistryLite registry) {
      ab$a unknownFields = ab.a(this.e_());

      while(true) {
         int tag = input.a();
         switch(tag) {
         // Tag 0 ends the input; every exit path writes the collected unknown fields back with
         // b(...).
         case 0:
            this.b(unknownFields.b());
            this.C();
            return this;
         // Tag 10 is field 1 with wire type 2 (1 * 8 + 2). Each entry is parsed into a fresh
         // builder and added with buildPartial, so no initialization check runs on it.
         case 10:
            EventIndicesBuilder itemBuilder = EventIndices.newBuilder();
            input.a(itemBuilder, registry);
            this.addItems(itemBuilder.buildPartial());
            break;
         default:
            if(!this.a(input, unknownFields, registry, tag)) {
               this.b(unknownFields.b());
               this.C();
               return this;
            }
         }
      }
   }

   public EventBatchBuilder cloneBuilder() {
      // Goes through buildPartial, which clears bit 0, so afterwards the clone and this builder
      // share the frozen list until either one adds and copies it.
      return new EventBatchBuilder().mergeFrom(this.buildPartial());
   }

   public EventBatch build() {
      EventBatch result = this.buildPartial();
      if(!result.a()) {
         // EventBatch.a() always returns true, so this branch is never taken.
         throw b(result);
      } else {
         return result;
      }
   }

   public EventBatch buildPartial() {
      EventBatch result = new EventBatch(this);
      if(this.repeatedFieldBuilder == null) {
         // Freezes a private list and clears bit 0 before sharing it, so further adds to this
         // builder copy the list rather than change the built message.
         if((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
         }

         result.items = this.items;
      } else {
         result.items = this.repeatedFieldBuilder.e();
      }

      this.y();
      return result;
   }

   @Override
   public g$a f() {
      return EventBatch.getDescriptor();
   }

   @Override
   public l$a o() {
      return this.cloneBuilder();
   }

   @Override
   public r p() {
      return this.buildPartial();
   }

   @Override
   public r q() {
      return this.build();
   }

   @Override
   public s r() {
      return this.buildPartial();
   }

   @Override
   public s s() {
      return this.build();
   }

   @Override
   public r t() {
      return EventBatch.getDefaultInstance();
   }
}
