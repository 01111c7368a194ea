/*
 * Builds ReportItem messages. Parsing and merging only touch the unknown fields. mergeFrom(d,
 * registry) reads tags until one is 0 or this.a(...) returns false, stores the gathered set and
 * calls C(). mergeFrom(ReportItem) merges another item's e_() in. The one-letter overrides all
 * forward to mergeFrom, cloneBuilder, build or buildPartial. build does no initialization check,
 * since every item counts as initialized.
 */
package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

public final class ReportItemBuilder extends l$a {

   ReportItemBuilder() {
   }

   ReportItemBuilder(l$b parent) {
      super(parent);
   }

   static ReportItemBuilder create() {
      return new ReportItemBuilder();
   }

   @Override
   protected l$f d() {
      return ProtoDescriptors.reportItemFieldAccessorTable;
   }

   @Override
   public a$a a(d input, ExtensionRegistryLite registry) {
      return this.mergeFrom(input, registry);
   }

   @Override
   public a$a a(r other) {
      return this.mergeFrom(other);
   }

   public ReportItemBuilder mergeFrom(ReportItem other) {
      // The default instance is skipped by identity; a different item with no content still goes
      // through c and C.
      if(other != ReportItem.getDefaultInstance()) {
         this.c(other.e_());
         this.C();
      }

      return this;
   }

   /**
    * An r that is a ReportItem takes the typed path above; anything else goes to the superclass's
    * a(r).
    */
   public ReportItemBuilder mergeFrom(r other) {
      if(other instanceof ReportItem) {
         return this.mergeFrom((ReportItem)other);
      }

      super.a(other);
      return this;
   }

   /**
    * Every field goes to the unknown fields; an end-group tag ends parsing like tag 0.
    */
   public ReportItemBuilder mergeFrom(d input, ExtensionRegistryLite registry) {
      // Seeded from this.e_(); after the loop the built set is handed back through this.b(...).
      ab$a unknownFields = ab.a(this.e_());

      int tag;
      // A tag of 0 ends the loop before this.a is called for it.
      do {
         tag = input.a();
      } while(tag != 0 && this.a(input, unknownFields, registry, tag));

      this.b(unknownFields.b());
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

   /**
    * Copies through a built message: buildPartial first, then mergeFrom into a new builder, so the
    * copy holds the same unknown fields.
    */
   public ReportItemBuilder cloneBuilder() {
      return new ReportItemBuilder().mergeFrom(this.buildPartial());
   }

   /**
    * Makes a new ReportItem from this builder, then calls this.y(); build, p, r and cloneBuilder
    * all go through here.
    */
   public ReportItem buildPartial() {
      ReportItem result = new ReportItem(this);
      this.y();
      return result;
   }

   /**
    * Same result as buildPartial, since ReportItem.a() is always true and there is nothing to
    * check.
    */
   public ReportItem build() {
      return this.buildPartial();
   }

   @Override
   public g$a f() {
      return ReportItem.getDescriptor();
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

   /**
    * The shared default instance, not a new one.
    */
   @Override
   public r t() {
      return ReportItem.getDefaultInstance();
   }
}
