package com.elnevia.java_wrapper;

/**
 * This interface is used by SDK users to receive recognition results from the OCR engine.
 */
public interface W3WOCRRecognitionDelegate {


   /**
     * Provides W3W autosuggestions after scanning has been done and W3W suggestions
     *  will be available
     *
     * @param w3wOCRSuggestions The recognised W3W suggestions
     *  
     */
   void w3wOCRSuggestions(String w3wOCRSuggestions);
   }
