package com.telvatro.consumerapp.annotations.rules;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvatro.consumerapp.annotations.Email;
import com.telvatro.consumerapp.annotations.FirstCharValidation;
import com.telvatro.consumerapp.annotations.MobileNumber;
import com.telvatro.consumerapp.annotations.Required;
import com.telvatro.consumerapp.annotations.TextRule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Validates the annotated view fields of a controller (a Fragment). validate() reads the fields
 * when it runs, runs the rules of all fields in ascending order, stops at the first failure and
 * reports through the ValidationListener. A message comes from messageResId when it is set, else
 * from message.
 */
public class Validator {

    private final Object mController;
    private ValidationListener mValidationListener;

    public Validator(Object controller) {
        mController = controller;
    }

    public void setValidationListener(ValidationListener validationListener) {
        mValidationListener = validationListener;
    }

    public void validate() {
        List<Entry> entries = new ArrayList<>();
        for (Field field : mController.getClass().getDeclaredFields()) {
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(mController);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!(value instanceof TextView))
                continue;
            for (Annotation annotation : field.getAnnotations()) {
                Entry entry = toEntry(annotation, (TextView) value);
                if (entry != null)
                    entries.add(entry);
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Integer.compare(a.order, b.order);
            }
        });

        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (!entry.rule.isValid(entry.view)) {
                mValidationListener.onValidationFailed(entry.view, entry.rule);
                return;
            }
            // The view has passed once none of its rules is left to run.
            boolean lastOfView = true;
            for (int j = i + 1; j < entries.size(); j++)
                if (entries.get(j).view == entry.view)
                    lastOfView = false;
            if (lastOfView)
                mValidationListener.onViewValidationSucceeded(entry.view);
        }
        mValidationListener.onValidationSucceeded();
    }

    /**
     * The rule and order for one annotation of a view, or null for an annotation without a rule.
     */
    private static Entry toEntry(Annotation annotation, TextView view) {
        Context context = view.getContext();
        if (annotation instanceof Required) {
            Required a = (Required) annotation;
            return new Entry(a.order(), view, new LengthRule(message(context, a.messageResId(), a.message()),
                    a.trim(), 1, Integer.MAX_VALUE));
        } else if (annotation instanceof TextRule) {
            TextRule a = (TextRule) annotation;
            return new Entry(a.order(), view, new LengthRule(message(context, a.messageResId(), a.message()),
                    a.trim(), a.minLength(), a.maxLength()));
        } else if (annotation instanceof MobileNumber) {
            MobileNumber a = (MobileNumber) annotation;
            return new Entry(a.order(), view, new LengthRule(message(context, a.messageResId(), a.message()),
                    a.trim(), a.minLength(), a.maxLength()));
        } else if (annotation instanceof Email) {
            Email a = (Email) annotation;
            return new Entry(a.order(), view, new EmailRule(message(context, a.messageResId(), a.message()),
                    a.trim()));
        } else if (annotation instanceof FirstCharValidation) {
            FirstCharValidation a = (FirstCharValidation) annotation;
            return new Entry(a.order(), view, new FirstCharRule(message(context, a.messageResId(), a.message()),
                    a.trim(), a.notAllowedFirstChars()));
        }
        return null;
    }

    private static String message(Context context, int messageResId, String message) {
        return messageResId != 0 ? context.getString(messageResId) : message;
    }

    /**
     * One rule to run on one view, at its order.
     */
    private static class Entry {
        final int order;
        final TextView view;
        final Rule<TextView> rule;

        Entry(int order, TextView view, Rule<TextView> rule) {
            this.order = order;
            this.view = view;
            this.rule = rule;
        }
    }

    /**
     * Receives the outcome of validate().
     */
    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(View failedView, Rule<?> failedRule);

        void onViewValidationSucceeded(View succeededView);
    }
}
