/*
 * Sealed result type for network calls: a value is either a Success holding data or an Error
 * holding an exception. The permits clause limits subclasses to those two, so callers can switch
 * over them exhaustively. Each variant bases equals, hashCode and toString on its single field.
 */
package com.brivetia.base.core.network;

import unnamed.BaseMarkerB;
import unnamed.ObjectEquality;

public abstract sealed class Result2<T> permits Result2.Success, Result2.Error {
   /**
    * The marker argument is ignored and only delegates to the no-arg constructor. Both subclasses
    * pass null.
    */
   public Result2(BaseMarkerB marker) {
      this();
   }

   public Result2() {
   }

   public static final class Success<T> extends Result2<T> {
      public final T data;

      public Success(T data) {
         super((BaseMarkerB)null);
         this.data = data;
      }

      public final T getData() {
         return this.data;
      }

      @Override
      public String toString() {
         return "Success(data=" + this.data + ')';
      }

      @Override
      public int hashCode() {
         // A null payload hashes to 0, which matches equals treating two null payloads as equal.
         return this.data == null ? 0 : this.data.hashCode();
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Result2.Success)) {
            return false;
         } else {
            Result2.Success otherSuccess = (Result2.Success)other;
            return !ObjectEquality.areEqual(this.data, otherSuccess.data) ? false : true;
         }
      }
   }

   public static final class Error<T> extends Result2<T> {
      public final Exception exception;

      public Error(Exception exception) {
         super((BaseMarkerB)null);
         this.exception = exception;
      }

      public final Exception getException() {
         return this.exception;
      }

      @Override
      public String toString() {
         return "Error(exception=" + this.exception + ')';
      }

      @Override
      public int hashCode() {
         return this.exception.hashCode();
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Result2.Error)) {
            // Only another Error can be equal, so an Error never equals a Success.
            return false;
         } else {
            Result2.Error otherError = (Result2.Error)other;
            return !ObjectEquality.areEqual(this.exception, otherError.exception) ? false : true;
         }
      }
   }
}
