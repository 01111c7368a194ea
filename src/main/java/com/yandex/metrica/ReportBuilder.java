/*
 * Builds Report messages: a repeated list of ReportItem entries plus six optional scalars (name,
 * timestampMicros, durationMicros, value, kind, label). Mask 1 of bitField marks items as a
 * private mutable list, and masks 2 to 64 record which scalars have been set. buildPartial shifts
 * those presence bits down by one into the Report's own bitField. Items stay in a plain list until
 * getItemsFieldBuilder moves them into a w instance, after which items is null and count and
 * lookup read from it. Data arrives through setters, merging another Report or parsing a stream.
 */
package com.yandex.metrica;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportBuilder extends l$a implements ReportOrBuilder {
   private long timestampMicros;
   /**
    * Masks: 1 items mutable, 2 name, 4 timestampMicros, 8 durationMicros, 16 value, 32 kind, 64
    * label.
    */
   private int bitField;
   private List items;
   /**
    * name and label are typed Object: setName and setLabel store a String, while parsing stores
    * whatever input.l() returns, unconverted.
    */
   private Object name;
   private long durationMicros;
   private ByteString kind;
   private Object label;
   private double value;
   private w repeatedFieldBuilder;

   ReportBuilder() {
      this.items = Collections.emptyList();
      // Unset fields start as empty strings and ByteString.EMPTY; buildPartial copies them whether
      // or not their presence bit is set.
      this.name = "";
      this.kind = ByteString.EMPTY;
      this.label = "";
      this.maybeForceBuilderInitialization();
   }

   ReportBuilder(l$b parent) {
      super(parent);
      this.items = Collections.emptyList();
      this.name = "";
      this.kind = ByteString.EMPTY;
      this.label = "";
      this.maybeForceBuilderInitialization();
   }

   static ReportBuilder create() {
      return new ReportBuilder();
   }

   @Override
   protected l$f d() {
      return ProtoDescriptors.reportFieldAccessorTable;
   }

   private void maybeForceBuilderInitialization() {
      if(l.a_4) {
         this.getItemsFieldBuilder();
      }

   }

   private void ensureItemsIsMutable() {
      // Copy-on-write: the list is copied into a new ArrayList once, and mask 1 then lets later
      // adds change it in place.
      if((this.bitField & 1) != 1) {
         this.items = new ArrayList(this.items);
         this.bitField |= 1;
      }

   }

   private w getItemsFieldBuilder() {
      if(this.repeatedFieldBuilder == null) {
         // items is nulled after being handed over, so from here on every read and write must go
         // through repeatedFieldBuilder.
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

   public ReportBuilder setValue(double value) {
      // Mask 16 marks value as present; buildPartial maps it to 8 in the Report.
      this.bitField |= 16;
      this.value = value;
      this.C();
      return this;
   }

   public ReportBuilder setTimestampMicros(long timestampMicros) {
      this.bitField |= 4;
      this.timestampMicros = timestampMicros;
      this.C();
      return this;
   }

   public ReportBuilder setKind(ByteString kind) {
      // Null is rejected before any state changes, so a failed call leaves bitField and kind as
      // they were.
      if(kind == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 32;
         this.kind = kind;
         this.C();
         return this;
      }
   }

   public ReportBuilder mergeFrom(Report other) {
      if(other != Report.getDefaultInstance()) {
         // An empty target adopts other's list uncopied with mask 1 cleared; otherwise the list is
         // copied once and appended to.
         if(this.repeatedFieldBuilder == null) {
            if(!other.items.isEmpty()) {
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
            // When d() is true the w instance is dropped and other's list adopted. It is rebuilt
            // only if l.a_4 is set; otherwise plain-list mode resumes.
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

         // Only fields that other reports as present overwrite this builder; unset ones leave its
         // current values as they are.
         if(other.hasName()) {
            this.setName(other.getName());
         }

         if(other.hasTimestampMicros()) {
            this.setTimestampMicros(other.getTimestampMicros());
         }

         if(other.hasDurationMicros()) {
            this.setDurationMicros(other.getDurationMicros());
         }

         if(other.hasValue()) {
            this.setValue(other.getValue());
         }

         if(other.hasKind()) {
            this.setKind(other.getKind());
         }

         if(other.hasLabel()) {
            this.setLabel(other.getLabel());
         }

         this.c(other.e_());
      }

      return this;
   }

   public ReportBuilder mergeFrom(r other) {
      ReportBuilder result;
      if(other instanceof Report) {
         result = this.mergeFrom((Report)other);
      } else {
         super.a(other);
         result = this;
      }

      return result;
   }

   public int getItemsCount() {
      // Reads whichever store is active, since items is null once repeatedFieldBuilder exists.
      return this.repeatedFieldBuilder == null?this.items.size():this.repeatedFieldBuilder.c();
   }

   public ReportItem getItems(int index) {
      return this.repeatedFieldBuilder == null?(ReportItem)this.items.get(index):(ReportItem)this.repeatedFieldBuilder.a(index);
   }

   public ReportBuilder addItems(ReportItem item) {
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

   public ReportBuilder setName(String name) {
      if(name == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 2;
         this.name = name;
         this.C();
         return this;
      }
   }

   @Override
   public final boolean a() {
      // Returns false at the first item whose a() is false; with no items it returns true.
      for(int index = 0; index < this.getItemsCount(); ++index) {
         if(!this.getItems(index).a()) {
            return false;
         }
      }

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

   public ReportBuilder setDurationMicros(long durationMicros) {
      this.bitField |= 8;
      this.durationMicros = durationMicros;
      this.C();
      return this;
   }

   public ReportBuilder setLabel(String label) {
      if(label == null) {
         throw new NullPointerException();
      } else {
         this.bitField |= 64;
         this.label = label;
         this.C();
         return this;
      }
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

   public ReportBuilder mergeFrom(d input, ExtensionRegistryLite registry) {
      ab$a unknownFields = ab.a(this.e_());

      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            this.b(unknownFields.b());
            this.C();
            return this;
         // Tags are field * 8 + wire type. 18 (items, field 2), 26 (name, field 3), 58 (kind,
         // field 7) and 66 (label, field 8) are length-delimited; 32 and 40 are varint fields 4
         // and 5; 49 is the 64-bit field 6 for value. Field 1 has no case and goes to the default
         // branch.
         case 18:
            ReportItemBuilder itemBuilder = ReportItem.newBuilder();
            input.a(itemBuilder, registry);
            this.addItems(itemBuilder.buildPartial());
            break;
         case 26:
            // Parsed scalars set their presence bit and field directly, without the setters' null
            // checks or C() calls.
            this.bitField |= 2;
            this.name = input.l();
            break;
         case 32:
            this.bitField |= 4;
            this.timestampMicros = input.e();
            break;
         case 40:
            this.bitField |= 8;
            this.durationMicros = input.f();
            break;
         case 49:
            this.bitField |= 16;
            this.value = input.c();
            break;
         case 58:
            this.bitField |= 32;
            this.kind = input.l();
            break;
         case 66:
            this.bitField |= 64;
            this.label = input.l();
            break;
         default:
            // A false return from a(...) ends parsing the same way as tag 0, with the unknown
            // fields written back.
            if(!this.a(input, unknownFields, registry, tag)) {
               this.b(unknownFields.b());
               this.C();
               return this;
            }
         }
      }
   }

   public ReportBuilder cloneBuilder() {
      // Because buildPartial clears mask 1, the clone and this builder then share one frozen items
      // list until either adds and copies it.
      return new ReportBuilder().mergeFrom(this.buildPartial());
   }

   public Report buildPartial() {
      // resultBits starts with the name bit and drops it below if name is unset; each other
      // builder mask is halved. Example: bitField 18 (name and value) gives resultBits 1 | 8 = 9.
      int resultBits = 1;
      Report result = new Report(this);
      int fromBitField = this.bitField;
      if(this.repeatedFieldBuilder == null) {
         if((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
         }

         result.items = this.items;
      } else {
         result.items = this.repeatedFieldBuilder.e();
      }

      if((fromBitField & 2) != 2) {
         resultBits = 0;
      }

      result.name = this.name;
      if((fromBitField & 4) == 4) {
         resultBits |= 2;
      }

      result.timestampMicros = this.timestampMicros;
      if((fromBitField & 8) == 8) {
         resultBits |= 4;
      }

      result.durationMicros = this.durationMicros;
      if((fromBitField & 16) == 16) {
         resultBits |= 8;
      }

      result.value = this.value;
      if((fromBitField & 32) == 32) {
         resultBits |= 16;
      }

      result.kind = this.kind;
      if((fromBitField & 64) == 64) {
         resultBits |= 32;
      }

      result.label = this.label;
      result.bitField = resultBits;
      this.y();
      return result;
   }

   public Report build() {
      Report result = this.buildPartial();
      if(!result.a()) {
         throw b(result);
      } else {
         return result;
      }
   }

   @Override
   public g$a f() {
      return Report.getDescriptor();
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
      return Report.getDefaultInstance();
   }
}
