/*
 * Builds EventIndices messages from two int lists. Bit 0 of bitField marks packedValues, and bit 1
 * marks values, as private ArrayLists that may be changed in place. A clear bit means the list may
 * be shared with a built or merged message, so the ensure methods copy it before the first add.
 * Values come from the add methods, from merging another EventIndices or from parsing, and
 * buildPartial freezes both lists and passes them to the new message.
 */
package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventIndicesBuilder extends l$a implements EventIndicesOrBuilder {
   private int bitField;
   private List packedValues;
   private List values;

   EventIndicesBuilder() {
      this.packedValues = Collections.emptyList();
      this.values = Collections.emptyList();
   }

   EventIndicesBuilder(l$b parent) {
      super(parent);
      this.packedValues = Collections.emptyList();
      this.values = Collections.emptyList();
   }

   static EventIndicesBuilder create() {
      return new EventIndicesBuilder();
   }

   @Override
   protected l$f d() {
      return ProtoDescriptors.eventIndicesFieldAccessorTable;
   }

   private void ensurePackedValuesIsMutable() {
      // Example: right after construction bitField is 0 and packedValues is the shared empty list.
      // The first add replaces it with a new ArrayList and sets bit 0, and later adds reuse that
      // list.
      if((this.bitField & 1) != 1) {
         this.packedValues = new ArrayList(this.packedValues);
         this.bitField |= 1;
      }

   }

   private void ensureValuesIsMutable() {
      if((this.bitField & 2) != 2) {
         this.values = new ArrayList(this.values);
         this.bitField |= 2;
      }

   }

   @Override
   public a$a a(d input, ExtensionRegistryLite registry) {
      return this.mergeFrom(input, registry);
   }

   @Override
   public a$a a(r other) {
      return this.mergeFrom(other);
   }

   public EventIndicesBuilder addPackedValue(int value) {
      this.ensurePackedValuesIsMutable();
      this.packedValues.add(Integer.valueOf(value));
      this.C();
      return this;
   }

   public EventIndicesBuilder mergeFrom(EventIndices other) {
      if(other != EventIndices.getDefaultInstance()) {
         if(!other.packedValues.isEmpty()) {
            // An empty target adopts other's list uncopied. -2 clears only bit 0, so the next add
            // copies the list instead of changing other.
            if(this.packedValues.isEmpty()) {
               this.packedValues = other.packedValues;
               this.bitField = this.bitField & -2;
            } else {
               this.ensurePackedValuesIsMutable();
               this.packedValues.addAll(other.packedValues);
            }

            this.C();
         }

         if(!other.values.isEmpty()) {
            if(this.values.isEmpty()) {
               this.values = other.values;
               // -3 is every bit but bit 1, so only the values flag is cleared.
               this.bitField = this.bitField & -3;
            } else {
               this.ensureValuesIsMutable();
               this.values.addAll(other.values);
            }

            this.C();
         }

         this.c(other.e_());
      }

      return this;
   }

   public EventIndicesBuilder addValue(int value) {
      this.ensureValuesIsMutable();
      this.values.add(Integer.valueOf(value));
      this.C();
      return this;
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

   public EventIndicesBuilder mergeFrom(r other) {
      EventIndicesBuilder result;
      if(other instanceof EventIndices) {
         result = this.mergeFrom((EventIndices)other);
      } else {
         super.a(other);
         result = this;
      }

      return result;
   }

   public EventIndicesBuilder mergeFrom(d input, ExtensionRegistryLite registry) {
      ab$a unknownFields = ab.a(this.e_());

      while(true) {
         while(true) {
            int tag = input.a();
            int oldLimit;
            switch(tag) {
            case 0:
               this.b(unknownFields.b());
               this.C();
               return this;
            // Field 1 arrives either as one element under tag 8 (wire type 0) or as a
            // length-delimited run under tag 10. Both land in packedValues in arrival order, so
            // the two forms may mix.
            case 8:
               this.ensurePackedValuesIsMutable();
               this.packedValues.add(Integer.valueOf(input.g()));
               break;
            case 10:
               // oldLimit keeps what c(...) returns so d(oldLimit) can restore it after the run.
               // The loop adds elements while w() stays positive.
               oldLimit = input.c(input.s());

               while(input.w() > 0) {
                  this.addPackedValue(input.g());
               }

               input.d(oldLimit);
               break;
            // Tags 16 and 18 repeat the same two forms for field 2, feeding values.
            case 16:
               this.ensureValuesIsMutable();
               this.values.add(Integer.valueOf(input.g()));
               break;
            case 18:
               oldLimit = input.c(input.s());

               while(input.w() > 0) {
                  this.addValue(input.g());
               }

               input.d(oldLimit);
               break;
            default:
               // A false return from a(...) stops parsing just as tag 0 does.
               if(!this.a(input, unknownFields, registry, tag)) {
                  this.b(unknownFields.b());
                  this.C();
                  return this;
               }
            }
         }
      }
   }

   public EventIndicesBuilder cloneBuilder() {
      // buildPartial freezes both lists first, so the clone and this builder share them until
      // either side adds and copies.
      return new EventIndicesBuilder().mergeFrom(this.buildPartial());
   }

   public EventIndices buildPartial() {
      EventIndices result = new EventIndices(this);
      // Each private list is wrapped as unmodifiable and its bit cleared before being handed over,
      // so later adds to this builder copy rather than change the built message.
      if((this.bitField & 1) == 1) {
         this.packedValues = Collections.unmodifiableList(this.packedValues);
         this.bitField &= -2;
      }

      result.packedValues = this.packedValues;
      if((this.bitField & 2) == 2) {
         this.values = Collections.unmodifiableList(this.values);
         this.bitField &= -3;
      }

      result.values = this.values;
      this.y();
      return result;
   }

   public EventIndices build() {
      EventIndices result = this.buildPartial();
      if(!result.a()) {
         throw b(result);
      } else {
         return result;
      }
   }

   @Override
   public g$a f() {
      return EventIndices.getDescriptor();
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
      return EventIndices.getDefaultInstance();
   }
}
