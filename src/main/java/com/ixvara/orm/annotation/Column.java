package com.ixvara.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a Model as a column. A field holding another Model is stored as that row's Id.
 * Columns sharing a name in uniqueGroups form one UNIQUE constraint; the action at the same index
 * in onUniqueConflicts applies to it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	enum ConflictAction {
		FAIL, REPLACE
	}

	enum ForeignKeyAction {
		NO_ACTION, CASCADE;

		@Override
		public String toString() {
			return name().replace('_', ' ');
		}
	}

	String name() default "";

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.FAIL;

	String[] uniqueGroups() default {};

	ConflictAction[] onUniqueConflicts() default {};

	ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
